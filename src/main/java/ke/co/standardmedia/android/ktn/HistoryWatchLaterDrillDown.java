/*
 * Shows either the viewing history or the watch-later list, chosen by the intent's category extra,
 * as a list of videos read once from the local database. onCreate queries, copies every row into
 * the adapter's list, then closes the cursor and the database, so nothing here reloads the list
 * later. Back presses unwind the player's fullscreen state and the draggable panel before leaving.
 */
package ke.co.standardmedia.android.ktn;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.github.selvolia.DraggablePanel;

import java.util.ArrayList;

public class HistoryWatchLaterDrillDown extends AppCompatActivity {

    /**
     * Shared variables across activities
     */
    public static FragmentManager fragmentManager;
    public static DraggablePanel draggablePanel;

    /**
     * Layout Items
     */
    ListView listView;
    VideoListAdapter adapter;
    ArrayList<VideoItem> videos = new ArrayList<>();
    DbAdapter database;
    /**
     * The cursor is kept as a field; it and the database are closed once it has been read in
     * onCreate.
     */
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_watch_later_drill_down);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));
        fragmentManager = getSupportFragmentManager();
        draggablePanel = findViewById(R.id.draggable_panel);
        listView = findViewById(R.id.listView);
        // The adapter is given the History tag for both lists.
        adapter = new VideoListAdapter(this, videos, "History");
        listView.setAdapter(adapter);
        database = new DbAdapter(this);
        database.open();
        /**
         * Shows either the history or the watch later list, depending on the category
         */
        if (getIntent().getStringExtra("category").equals("HISTORY")) {
            // Only the exact string HISTORY selects history; any other category value gets the
            // watch-later query.
            cursor = database.queryHistory();
        } else {
            cursor = database.queryWatchLater();
        }
        videos.clear();
        // With no rows, moveToFirst leaves the cursor after the last row and the loop never runs,
        // so the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String categoryId = cursor.getString(cursor.getColumnIndex("categoryid"));
            String publishDate = cursor.getString(cursor.getColumnIndex("publishdate"));
            // The publish date is turned into relative text before the item is built, so the
            // VideoItem holds the display form, not the stored value.
            publishDate = AppUtils.formatRelativeTime(publishDate);
            String postedDate = cursor.getString(cursor.getColumnIndex("posteddate"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String longTitle = cursor.getString(cursor.getColumnIndex("longtitle"));
            String videoURL = cursor.getString(cursor.getColumnIndex("videoURL"));
            String image = cursor.getString(cursor.getColumnIndex("image"));
            String keywords = cursor.getString(cursor.getColumnIndex("keywords"));
            String reporter = cursor.getString(cursor.getColumnIndex("reporter"));
            String nHits = cursor.getString(cursor.getColumnIndex("noofhits"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            VideoItem item = new VideoItem(categoryId, id, publishDate, postedDate, title,
                    longTitle, videoURL, image, keywords, reporter, nHits, description);
            videos.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        // Closing here is possible because every row has already been copied into videos, and the
        // list is not reloaded afterwards.
        database.close();
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            // Same unwinding order as the category drill-down: fullscreen first, then the panel's
            // maximised and minimised states. A NullPointerException from a missing player or
            // panel falls back to the normal back action.
            if (YouTubePlayerFragment.fullscreen) {
                YouTubePlayerFragment.player.setFullscreen(false);
                YouTubePlayerFragment.fullscreen = false;
            } else if (draggablePanel.isMaximized()) {
                draggablePanel.minimize();
            } else if (draggablePanel.isMinimized()) {
                draggablePanel.closeToLeft();
            } else {
                super.onBackPressed();
            }
        } catch (NullPointerException n) {
            n.printStackTrace();
            super.onBackPressed();
        }
    }

}
