/*
 * Opens the Search activity from MainActivity on each click, with no extras.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Search.class);
        activity.startActivity(intent);
    }
}
