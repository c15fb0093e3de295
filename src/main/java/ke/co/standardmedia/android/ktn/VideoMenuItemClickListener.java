/*
 * Handles a tap on a video's popup menu. The watch later entry toggles the video between saved and
 * not saved, and every other entry shares its YouTube link through a chooser. The
 * VideoPopupMenuListener supplies the video and the adapter whose database and context are used.
 * MainActivity.savedIds decides which way the toggle goes, so it must stay in step with the watch
 * later table.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Popup actions for a list's video. Any item other than watchLater is treated as share.
 */
class VideoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final VideoPopupMenuListener listener;
    final PopupMenu menu;

    VideoMenuItemClickListener(VideoPopupMenuListener listener, PopupMenu menu) {
        this.listener = listener;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        VideoItem video = listener.item;
        if (menuItem.getItemId() == R.id.watchLater) {
            // The table row, savedIds and the menu title change together.
            if (!MainActivity.savedIds.contains(video.id)) {
                listener.adapter.database.insertWatchLater(video.id, video.categoryId, video.date, video.postedDate, video.title, video.longTitle, video.videoUrl, video.thumbnailUrl, video.keywords, video.reporter, video.noOfHits, video.description);
                MainActivity.savedIds.add(video.id);
                // Item 0 is taken to be the watch later entry, so its title always names what the
                // next tap will do.
                menu.getMenu().getItem(0).setTitle("Remove from watch later");
            } else {
                listener.adapter.database.deleteWatchLater(video.id);
                MainActivity.savedIds.remove(video.id);
                menu.getMenu().getItem(0).setTitle("Watch Later");
            }
            try {
                // Failures in the refresh are ignored so the toggle still completes.
                ProfileFragment.loadWatchLater();
            } catch (Exception ignored) {
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, video.title);
            // videoUrl holds the YouTube video id, appended as the v parameter of the watch
            // address.
            intent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + video.videoUrl);
            listener.adapter.getContext().startActivity(Intent.createChooser(intent, "Share via"));
        }
        // True in both branches, so the menu never passes the tap on.
        return true;
    }
}
