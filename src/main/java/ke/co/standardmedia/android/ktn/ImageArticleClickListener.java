/*
 * Loads the clicked cursor row into the player panel. The shared MainActivity.categoryMaps list is
 * cleared and given one map of this row's twelve columns. Then playback starts, PlayerViews shows
 * the title and relative publish time, the draggable panel is maximized if needed, and an
 * ArticleLoadTask is executed. A thrown exception in that sequence makes AppUtils.setupPanel
 * rebuild the panel.
 */
package ke.co.standardmedia.android.ktn;

import android.database.Cursor;
import android.view.View;

import java.util.HashMap;

final class ImageArticleClickListener implements View.OnClickListener {
    final Cursor cursor;

    ImageArticleClickListener(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void onClick(View view) {
        // Clear loaded Video Details
        MainActivity.categoryMaps.clear();

        // Load Video Details
        HashMap<String, String> categoryMap = new HashMap<>();


        // Values are taken from the cursor's current row at click time and keyed by column name.
        categoryMap.put("id", cursor.getString(cursor.getColumnIndex("id")));
        categoryMap.put("categoryid", cursor.getString(cursor.getColumnIndex("categoryid")));
        categoryMap.put("image", cursor.getString(cursor.getColumnIndex("image")));
        // publishdate alone is converted with AppUtils.formatRelativeTime before being stored.
        categoryMap.put("publishdate", AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));
        categoryMap.put("posteddate", cursor.getString(cursor.getColumnIndex("posteddate")));
        categoryMap.put("title", cursor.getString(cursor.getColumnIndex("title")));
        categoryMap.put("longtitle", cursor.getString(cursor.getColumnIndex("longtitle")));
        categoryMap.put("videoURL", cursor.getString(cursor.getColumnIndex("videoURL")));
        categoryMap.put("keywords", cursor.getString(cursor.getColumnIndex("keywords")));
        categoryMap.put("reporter", cursor.getString(cursor.getColumnIndex("reporter")));
        categoryMap.put("noofhits", cursor.getString(cursor.getColumnIndex("noofhits")));
        categoryMap.put("description", cursor.getString(cursor.getColumnIndex("description")));
        // This add happens outside the try: the fallback path keeps the row in categoryMaps, and a
        // failure in the column reads above propagates uncaught.
        MainActivity.categoryMaps.add(categoryMap);

        try {
            // Apart from maximize() in the second branch, both branches run the same steps in the
            // same order.
            if (MainActivity.draggablePanel.isMaximized()) {
                YouTubePlayerFragment.playCurrentVideo();
                PlayerViews.title.setText(cursor.getString(cursor.getColumnIndex("title")));
                PlayerViews.time.setText(AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));
                new ArticleLoadTask().execute();
            } else {
                YouTubePlayerFragment.playCurrentVideo();
                PlayerViews.title.setText(cursor.getString(cursor.getColumnIndex("title")));
                PlayerViews.time.setText(AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));
                MainActivity.draggablePanel.maximize();
                new ArticleLoadTask().execute();
            }
        } catch (Exception oe) {
            // Fall back to setting up the panel again
            AppUtils.setupPanel(MainActivity.draggablePanel, MainActivity.fragmentManager);
        }
    }
}
