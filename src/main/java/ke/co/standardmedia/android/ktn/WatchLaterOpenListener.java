/*
 * Opens HistoryWatchLaterDrillDown with category WATCH LATER from the host fragment's context. The
 * fragment must be attached when clicked, because getContext() returns null otherwise.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

class WatchLaterOpenListener implements View.OnClickListener {
    final ProfileFragment host;

    WatchLaterOpenListener(ProfileFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(host.getContext(), HistoryWatchLaterDrillDown.class);
        intent.putExtra("category", "WATCH LATER");
        host.getContext().startActivity(intent);
    }
}
