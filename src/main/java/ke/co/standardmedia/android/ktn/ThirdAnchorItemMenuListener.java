/*
 * Handles a choice from the popup menu built by ThirdAnchorItemMenuOpener, reading every value
 * from that opener's cursor at click time. The watch-later item flips the row between saved and
 * unsaved across ProfileFragment.database, MainActivity.savedIds and the first menu title, then
 * reloads the watch-later list. Any other item sends the video address and title to a share
 * chooser.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class ThirdAnchorItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The cursor is reached through outer when an item is clicked, so its current row at that
     * moment supplies the values.
     */
    final ThirdAnchorItemMenuOpener outer;
    final PopupMenu menu;

    ThirdAnchorItemMenuListener(ThirdAnchorItemMenuOpener thirdAnchorItemMenuOpener, PopupMenu menu) {
        this.outer = thirdAnchorItemMenuOpener;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only R.id.watchLater toggles saving, and all other ids share. The saved state is taken
        // from savedIds, not from the database.
        if (menuItem.getItemId() == R.id.watchLater) {
            // Set watch later item
            if (!MainActivity.savedIds.contains(outer.cursor.getString(outer.cursor.getColumnIndex("id")))) {

                // Inserts twelve column strings from the row; the leading id is what
                // deleteWatchLater later receives.
                ProfileFragment.database.insertWatchLater(outer.cursor.getString(outer.cursor.getColumnIndex("id")), outer.cursor.getString(outer.cursor.getColumnIndex("categoryid")), outer.cursor.getString(outer.cursor.getColumnIndex("publishdate")),
                        outer.cursor.getString(outer.cursor.getColumnIndex("posteddate")),
                        outer.cursor.getString(outer.cursor.getColumnIndex("title")), outer.cursor.getString(outer.cursor.getColumnIndex("longtitle")), outer.cursor.getString(outer.cursor.getColumnIndex("videoURL")),
                        outer.cursor.getString(outer.cursor.getColumnIndex("image")), outer.cursor.getString(outer.cursor.getColumnIndex("keywords")),
                        outer.cursor.getString(outer.cursor.getColumnIndex("reporter")), outer.cursor.getString(outer.cursor.getColumnIndex("noofhits")), outer.cursor.getString(outer.cursor.getColumnIndex("description"))

                );
                MainActivity.savedIds.add(outer.cursor.getString(outer.cursor.getColumnIndex("id")));
                // Item 0 is relabelled to offer removal next.
                menu.getMenu().getItem(0).setTitle("Remove from watch later");
            } else {
                ProfileFragment.database.deleteWatchLater(outer.cursor.getString(outer.cursor.getColumnIndex("id")));
                MainActivity.savedIds.remove(outer.cursor.getString(outer.cursor.getColumnIndex("id")));
                menu.getMenu().getItem(0).setTitle("Watch Later");

            }
            // Reloaded after either branch so the list matches the change.
            ProfileFragment.loadWatchLater();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // videoURL is appended as a bare video id to the YouTube watch address; a value of abc
            // ends the address with v=abc.
            String shareBody = "https://www.youtube.com/watch?v=" + outer.cursor.getString(outer.cursor.getColumnIndex("videoURL"));
            intent.putExtra(Intent.EXTRA_SUBJECT, outer.cursor.getString(outer.cursor.getColumnIndex("title")));
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            ProfileFragment.context.startActivity(Intent.createChooser(intent, "Share via"));
        }
        // True for each item, so the click is treated as consumed.
        return true;
    }
}
