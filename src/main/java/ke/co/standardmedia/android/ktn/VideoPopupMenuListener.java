package ke.co.standardmedia.android.ktn;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

/**
 * Shows the popup menu for one video, anchored on its row's dots icon. The first item's title
 * depends on whether MainActivity.savedIds contains the video's id. Menu picks go to a
 * VideoMenuItemClickListener built from this listener and the popup.
 */
class VideoPopupMenuListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final ImageView anchor;
    final VideoItem item;
    VideoPopupMenuListener(VideoListAdapter adapter, ImageView anchor, VideoItem item) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.item = item;
    }
    @Override
    public void onClick(View menuView) {
        PopupMenu popup = new PopupMenu(adapter.getContext(), anchor);
        popup.getMenuInflater().inflate(R.menu.pop_up, popup.getMenu());
        if (MainActivity.savedIds.contains(item.id)) {
            popup.getMenu().getItem(0).setTitle("Remove from watch later");
        } else {
            popup.getMenu().getItem(0).setTitle("Watch Later");
        }
        popup.setOnMenuItemClickListener(new VideoMenuItemClickListener(this, popup));
        popup.show();
    }
}
