/*
 * Handles a choice from a popup menu whose row comes from holder.cursor, read at click time.
 * Picking watch later inserts or deletes the row in ProfileFragment.database, updates
 * MainActivity.savedIds and flips the first menu title to match, then reloads the watch-later
 * list. Any other item shares the video address and title as plain text.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class WatchLaterMenuListener2 implements PopupMenu.OnMenuItemClickListener {
    /**
     * Only its cursor field is used, and it is read when an item is clicked, so the values come
     * from the cursor's row at that moment.
     */
    final ProfilePopupClickListener holder;
    final PopupMenu menu;

    WatchLaterMenuListener2(ProfilePopupClickListener holder, PopupMenu menu) {
        this.holder = holder;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        // Only R.id.watchLater toggles, and every other id shares. savedIds alone decides whether
        // the row is treated as saved.
        if (menuItem.getItemId() == R.id.watchLater) {
            // Set watch later item
            if (!MainActivity.savedIds.contains(holder.cursor.getString(holder.cursor.getColumnIndex("id")))) {

                // Passes the row's twelve column strings; the id first in the list is also the key
                // for deleteWatchLater.
                ProfileFragment.database.insertWatchLater(
                        holder.cursor.getString(holder.cursor.getColumnIndex("id")), holder.cursor.getString(holder.cursor.getColumnIndex("categoryid")), holder.cursor.getString(holder.cursor.getColumnIndex("publishdate")),
                        holder.cursor.getString(holder.cursor.getColumnIndex("posteddate")),
                        holder.cursor.getString(holder.cursor.getColumnIndex("title")), holder.cursor.getString(holder.cursor.getColumnIndex("longtitle")), holder.cursor.getString(holder.cursor.getColumnIndex("videoURL")),
                        holder.cursor.getString(holder.cursor.getColumnIndex("image")), holder.cursor.getString(holder.cursor.getColumnIndex("keywords")),
                        holder.cursor.getString(holder.cursor.getColumnIndex("reporter")), holder.cursor.getString(holder.cursor.getColumnIndex("noofhits")), holder.cursor.getString(holder.cursor.getColumnIndex("description"))

                );
                MainActivity.savedIds.add(holder.cursor.getString(holder.cursor.getColumnIndex("id")));
                // Item 0 is retitled to the reverse action after saving.
                menu.getMenu().getItem(0).setTitle("Remove from watch later");
            } else {
                ProfileFragment.database.deleteWatchLater(holder.cursor.getString(holder.cursor.getColumnIndex("id")));
                MainActivity.savedIds.remove(holder.cursor.getString(holder.cursor.getColumnIndex("id")));
                menu.getMenu().getItem(0).setTitle("Watch Later");

            }
            // Runs after both branches so the profile list shows the change.
            ProfileFragment.loadWatchLater();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // videoURL is treated as a bare video id appended to the YouTube watch address; def
            // gives an address ending in v=def.
            String shareBody = "https://www.youtube.com/watch?v=" + holder.cursor.getString(holder.cursor.getColumnIndex("videoURL"));
            intent.putExtra(Intent.EXTRA_SUBJECT, holder.cursor.getString(holder.cursor.getColumnIndex("title")));
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            ProfileFragment.context.startActivity(Intent.createChooser(intent, "Share via"));
        }
        // Every item returns true, consuming the click.
        return true;
    }
}
