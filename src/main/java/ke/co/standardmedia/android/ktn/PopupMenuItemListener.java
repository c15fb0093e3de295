/*
 * Handles a choice in the player panel's overflow menu for the video in
 * MainActivity.categoryMaps.get(0). The watch-later entry toggles that video. It is written to or
 * deleted from the store and added to or removed from MainActivity.savedIds, keeping the two in
 * step, and then the open menu's label flips. Any other entry opens a share chooser with a YouTube
 * link.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final DotsClickListener dotsListener;
    final PopupMenu menu;

    PopupMenuItemListener(DotsClickListener dotsListener, PopupMenu menu){
        this.dotsListener = dotsListener;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.watchLater) {
            // savedIds, not the database, decides which way the toggle goes, so both are changed
            // together below.
            if (!MainActivity.savedIds.contains(MainActivity.categoryMaps.get(0).get("id"))) {
                dotsListener.watchLaterStore.insertWatchLater(MainActivity.categoryMaps.get(0).get("id"),
                        MainActivity.categoryMaps.get(0).get("categoryid"),
                        MainActivity.categoryMaps.get(0).get("publishdate"),
                        MainActivity.categoryMaps.get(0).get("posteddate"),
                        MainActivity.categoryMaps.get(0).get("title"),
                        MainActivity.categoryMaps.get(0).get("longtitle"),
                        MainActivity.categoryMaps.get(0).get("videoURL"),
                        MainActivity.categoryMaps.get(0).get("image"),
                        MainActivity.categoryMaps.get(0).get("keywords"),
                        MainActivity.categoryMaps.get(0).get("reporter"),
                        MainActivity.categoryMaps.get(0).get("noofhits"),
                        MainActivity.categoryMaps.get(0).get("description")
                );

                // The id is added after the insert call, so savedIds lists what was written.
                MainActivity.savedIds.add(MainActivity.categoryMaps.get(0).get("id"));
                menu.getMenu().getItem(0).setTitle("Remove from watch later");
            } else {
                dotsListener.watchLaterStore.deleteWatchLater(MainActivity.categoryMaps.get(0).get("id"));
                MainActivity.savedIds.remove(MainActivity.categoryMaps.get(0).get("id"));
                menu.getMenu().getItem(0).setTitle("Watch later");
            }
            // Reloads the profile's watch-later list. Any exception from it is ignored, so the
            // toggle still completes when that list cannot be refreshed.
            try {
                ProfileFragment.loadWatchLater();
            } catch (Exception e) {

            }
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = "https://www.youtube.com/watch?v=" + MainActivity.categoryMaps.get(0).get("videoURL");
            String shareSub = MainActivity.categoryMaps.get(0).get("title");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Launched through the panel's context. createChooser asks the user to pick the
            // receiving app each time.
            dotsListener.fragment.getContext().startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
        // true marks the click as handled for every entry.
        return true;
    }
}
