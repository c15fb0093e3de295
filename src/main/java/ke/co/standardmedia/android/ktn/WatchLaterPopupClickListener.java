/*
 * Opens the pop_up menu at the first history item's dots button. It titles the first entry "Remove
 * from watch later" or "Watch Later" depending on whether the cursor row's id is in
 * MainActivity.savedIds, and passes item clicks to PopupMenuItemClickListener, which reads the
 * same cursor.
 */
package ke.co.standardmedia.android.ktn;

import android.database.Cursor;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

final class WatchLaterPopupClickListener implements View.OnClickListener {
    final Cursor cursor;

    WatchLaterPopupClickListener(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void onClick(View v) {
        // Anchors on the static history1DotsButton, the same view that ProfileFragment attaches
        // this listener to.
        PopupMenu popup = new PopupMenu(ProfileFragment.context, ProfileFragment.history1DotsButton);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.pop_up, popup.getMenu());

        // Checked on every click, so the title follows toggles made through earlier popups.
        if (MainActivity.savedIds.contains(cursor.getString(cursor.getColumnIndex("id")))) {
            popup.getMenu().getItem(0).setTitle("Remove from watch later");
        } else {
            popup.getMenu().getItem(0).setTitle("Watch Later");
        }

        // The handler gets this listener for its cursor and the popup so that it can retitle the
        // first entry.
        popup.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, popup));

        popup.show();
    }
}
