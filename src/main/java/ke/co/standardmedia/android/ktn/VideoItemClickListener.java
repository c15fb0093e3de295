/*
 * Click handler for a row of a VideoListAdapter. It turns the row's VideoItem into the single map
 * in MainActivity.categoryMaps, the player's current video. It then finds the draggable panel of
 * the activity showing the list. There it either plays into the existing player, maximising the
 * panel if needed, or lets AppUtils.setupPanel build the panel when the player calls throw.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.github.selvolia.DraggablePanel;

import java.util.HashMap;

/**
 * Plays a list's video in the panel of the activity that shows the list. The video becomes the
 * only element of MainActivity.categoryMaps.
 */
class VideoItemClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final VideoItem video;

    VideoItemClickListener(VideoListAdapter adapter, VideoItem video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // Cleared first so the map added below is the only entry; that map must be in place before
        // playCurrentVideo is called.
        MainActivity.categoryMaps.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", video.id);
        map.put("categoryid", video.categoryId);
        // Stored as a relative time, like the other play listeners do.
        map.put("publishdate", AppUtils.formatRelativeTime(video.date));
        map.put("posteddate", video.postedDate);
        map.put("title", video.title);
        map.put("longtitle", video.longTitle);
        map.put("image", video.thumbnailUrl);
        map.put("videoURL", video.videoUrl);
        map.put("keywords", video.keywords);
        map.put("reporter", video.reporter);
        map.put("noofhits", video.noOfHits);
        map.put("description", video.description);
        MainActivity.categoryMaps.add(map);

        // The adapter's context must be a FragmentActivity whose layout has a draggable_panel,
        // such as Search; any other context makes the cast throw.
        FragmentActivity activity = (FragmentActivity) adapter.getContext();
        DraggablePanel panel = activity.findViewById(R.id.draggable_panel);
        try {
            // An unset panel throws here, and the catch sets it up with this video.
            if (panel.isMaximized()) {
                YouTubePlayerFragment.playCurrentVideo();
                PlayerViews.title.setText(video.title);
                PlayerViews.time.setText(AppUtils.formatRelativeTime(video.date));
                new ArticleLoadTask().execute();
            } else {
                YouTubePlayerFragment.playCurrentVideo();
                panel.maximize();
                PlayerViews.title.setText(video.title);
                PlayerViews.time.setText(AppUtils.formatRelativeTime(video.date));
                new ArticleLoadTask().execute();
            }
        } catch (Exception e) {
            // Any exception from the steps above lands here, not only one from an unset panel. In
            // that case this listener sets no title or time and starts no ArticleLoadTask.
            AppUtils.setupPanel(panel, activity.getSupportFragmentManager());
        }
    }
}
