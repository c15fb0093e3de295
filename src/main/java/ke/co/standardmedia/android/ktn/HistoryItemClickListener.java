/*
 * Plays the history row that the given cursor points at. It copies the row's columns into one map,
 * which becomes the only entry of MainActivity.categoryMaps. It then calls
 * YouTubePlayerFragment.playCurrentVideo, sets the player's title and time views and starts an
 * ArticleLoadTask, maximizing the panel first if it is collapsed. The cursor is read when the
 * click happens, so it must still be open and on the intended row.
 */
package ke.co.standardmedia.android.ktn;

import android.database.Cursor;
import android.view.View;

import java.util.HashMap;

final class HistoryItemClickListener implements View.OnClickListener {
    final Cursor cursor;

    HistoryItemClickListener(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void onClick(View v) {
        // Cleared first so that the list holds exactly this one map when playCurrentVideo runs.
        MainActivity.categoryMaps.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", cursor.getString(cursor.getColumnIndex("id")));
        map.put("categoryid", cursor.getString(cursor.getColumnIndex("categoryid")));
        // publishdate is stored already formatted relative to now, while posteddate keeps the raw
        // value.
        map.put("publishdate", AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));
        map.put("posteddate", cursor.getString(cursor.getColumnIndex("posteddate")));
        map.put("title", cursor.getString(cursor.getColumnIndex("title")));
        map.put("image", cursor.getString(cursor.getColumnIndex("image")));
        map.put("longtitle", cursor.getString(cursor.getColumnIndex("longtitle")));
        map.put("videoURL", cursor.getString(cursor.getColumnIndex("videoURL")));
        map.put("keywords", cursor.getString(cursor.getColumnIndex("keywords")));
        map.put("reporter", cursor.getString(cursor.getColumnIndex("reporter")));
        map.put("noofhits", cursor.getString(cursor.getColumnIndex("noofhits")));
        map.put("description", cursor.getString(cursor.getColumnIndex("description")));
        MainActivity.categoryMaps.add(map);

        try{
            // The two branches differ only in whether maximize() runs; the map is filled before
            // either branch, so both see the same item.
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
        }catch (Exception e) {
            // Any exception, such as a NullPointerException from player views not yet set, leads
            // to AppUtils.setupPanel being called with the panel and fragment manager; the clicked
            // video is not played again here.
            AppUtils.setupPanel(MainActivity.draggablePanel, MainActivity.fragmentManager);
        }
    }
}
