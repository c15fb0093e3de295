/*
 * Opens HistoryWatchLaterDrillDown with category "HISTORY" when the profile's load-more history
 * button is clicked, using the fragment's context at the time of the click.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

class HistoryClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    HistoryClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), HistoryWatchLaterDrillDown.class);
        intent.putExtra("category", "HISTORY");
        fragment.getContext().startActivity(intent);
    }
}
