/*
 * Lists the videos of one category, named by the intent's category extra, from the local database,
 * with pull to refresh. onCreate wires the list to an adapter over the shared videos list, opens
 * the database and posts a refresh runnable. loadVideos refills that list from the database and
 * notifies the adapter. Back presses step down through the player's fullscreen state and the
 * draggable panel before leaving the screen.
 */
package ke.co.standardmedia.android.ktn;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.github.selvolia.DraggablePanel;

import java.util.ArrayList;

public class DrillDown extends AppCompatActivity {

    /**
     * Static so other classes can reach this screen's fragment manager and panel; each onCreate
     * overwrites the values left by an earlier instance.
     */
    public static FragmentManager fragmentManager;
    public static DraggablePanel draggablePanel;
    ListView listView;
    VideoListAdapter adapter;
    ArrayList<VideoItem> videos = new ArrayList<>();
    DbAdapter database;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drill_down);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Marks the drill-down as the current screen; onBackPressed sets it back to main only when
        // it catches a NullPointerException.
        MainActivity.currentScreen = "drill";
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));
        fragmentManager = getSupportFragmentManager();
        draggablePanel = findViewById(R.id.draggable_panel);
        listView = findViewById(R.id.listView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        adapter = new VideoListAdapter(this, videos, AppConstants.drillDownCategory);
        listView.setAdapter(adapter);
        // The database stays open after onCreate so loadVideos can query it on each call.
        database = new DbAdapter(this);
        database.open();
        // Posting defers the runnable until after onCreate returns and the layout is attached.
        swipeRefreshLayout.post(new DrillDownRefreshRunnable(this));
        swipeRefreshLayout.setColorSchemeColors(getResources()
                .getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new DrillDownRefreshListener(this));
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
            // Each press undoes one layer: fullscreen video first, then a maximised panel is
            // minimised or a minimised one closed to the left, and only then is the screen left. A
            // null player or panel makes the checks throw, so the catch resets the current screen
            // and leaves directly.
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
            MainActivity.currentScreen = "main";
            super.onBackPressed();
        }
    }


    /**
     * Replaces the contents of videos with one VideoItem per row returned for the category, in
     * cursor order. Clearing first means repeated refreshes never duplicate items, and an empty
     * result leaves the list empty. The cursor is closed after reading, but the database stays
     * open for later calls.
     */
    public void loadVideos() {
        Cursor dbCursor = database.queryVideoByRequest(getIntent()
                .getStringExtra("category"));
        dbCursor.moveToFirst();
        videos.clear();
        dbCursor.moveToFirst();
        while (!dbCursor.isAfterLast()) {
            String categoryId = dbCursor.getString(dbCursor.getColumnIndex("categoryid"));
            String id = dbCursor.getString(dbCursor.getColumnIndex("id"));
            String publishDate = dbCursor.getString(dbCursor.getColumnIndex("publishdate"));
            String postedDate = dbCursor.getString(dbCursor.getColumnIndex("posteddate"));
            String title = dbCursor.getString(dbCursor.getColumnIndex("title"));
            String longTitle = dbCursor.getString(dbCursor.getColumnIndex("longtitle"));
            String videoURL = dbCursor.getString(dbCursor.getColumnIndex("videoURL"));
            String image = dbCursor.getString(dbCursor.getColumnIndex("image"));
            String keywords = dbCursor.getString(dbCursor.getColumnIndex("keywords"));
            String reporter = dbCursor.getString(dbCursor.getColumnIndex("reporter"));
            String nHits = dbCursor.getString(dbCursor.getColumnIndex("noofhits"));
            String description = dbCursor.getString(dbCursor.getColumnIndex("description"));
            VideoItem item = new VideoItem(categoryId, id, publishDate, postedDate, title,
                    longTitle, videoURL, image, keywords, reporter, nHits, description);
            videos.add(item);
            dbCursor.moveToNext();
        }
        dbCursor.close();
        // The adapter shares the videos list, so notifying it is enough to redraw the rows.
        adapter.notifyDataSetChanged();
    }

}
