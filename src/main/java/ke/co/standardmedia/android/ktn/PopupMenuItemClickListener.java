/*
 * Handles a choice in the popup opened from the first history item's dots button. The watchLater
 * item toggles the row under the parent's cursor in or out of the watch-later table. It keeps
 * MainActivity.savedIds and the menu title in step and then redraws the profile's watch-later
 * previews. Any other item shares the video as a YouTube watch link. The cursor belongs to the
 * parent listener and is read when the click happens.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final WatchLaterPopupClickListener parent;
    final PopupMenu menu;

    PopupMenuItemClickListener(WatchLaterPopupClickListener parent, PopupMenu menu) {
        this.parent = parent;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every item other than watchLater falls through to the share branch.
        if (item.getItemId() == R.id.watchLater) {
            // savedIds decides the direction: an id that is present means remove, an absent id
            // means add.
            if (MainActivity.savedIds.contains(parent.cursor.getString(parent.cursor.getColumnIndex("id")))) {
                ProfileFragment.database.deleteWatchLater(parent.cursor.getString(parent.cursor.getColumnIndex("id")));
                MainActivity.savedIds.remove(parent.cursor.getString(parent.cursor.getColumnIndex("id")));
                // Only this popup's title changes; the next popup takes its title from savedIds
                // again.
                menu.getMenu().getItem(0).setTitle("Watch Later");
            } else {
                // Copies twelve columns of the history row into watchLater; the order matches
                // insertWatchLater's parameters.
                ProfileFragment.database.insertWatchLater(parent.cursor.getString(parent.cursor.getColumnIndex("id")), parent.cursor.getString(parent.cursor.getColumnIndex("categoryid")),
                        parent.cursor.getString(parent.cursor.getColumnIndex("publishdate")), parent.cursor.getString(parent.cursor.getColumnIndex("posteddate")),
                        parent.cursor.getString(parent.cursor.getColumnIndex("title")), parent.cursor.getString(parent.cursor.getColumnIndex("longtitle")),
                        parent.cursor.getString(parent.cursor.getColumnIndex("videoURL")), parent.cursor.getString(parent.cursor.getColumnIndex("image")),
                        parent.cursor.getString(parent.cursor.getColumnIndex("keywords")), parent.cursor.getString(parent.cursor.getColumnIndex("reporter")),
                        parent.cursor.getString(parent.cursor.getColumnIndex("noofhits")), parent.cursor.getString(parent.cursor.getColumnIndex("description")));

                MainActivity.savedIds.add(parent.cursor.getString(parent.cursor.getColumnIndex("id")));
                menu.getMenu().getItem(0).setTitle("Remove from watch later");
            }
            // Redraws the two watch-later previews through ProfileFragment's static views, which
            // onCreateView must already have set.
            ProfileFragment.loadWatchLater();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String videoURL = "https://www.youtube.com/watch?v=" + parent.cursor.getString(parent.cursor.getColumnIndex("videoURL"));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, parent.cursor.getString(parent.cursor.getColumnIndex("title")));
            shareIntent.putExtra(Intent.EXTRA_TEXT, videoURL);
            // The chooser is started from the context that ProfileFragment captured in
            // onCreateView.
            ProfileFragment.context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
        // Returns true in both branches, marking the click as handled.
        return true;
    }
}
