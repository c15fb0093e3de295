/*
 * Search screen with a result list and its own video panel. onCreate binds the list to a
 * VideoListAdapter over videos and hands the search field to SearchEditorActionListener, which
 * runs SearchTask. SearchTask then updates the list, the progress bar and noVideoText.
 * onBackPressed unwinds the player step by step before leaving the screen.
 */
package ke.co.standardmedia.android.ktn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.selvolia.DraggablePanel;

import java.util.ArrayList;

/**
 * Search screen: the keyboard's search action runs SearchTask, which fills the list or shows the
 * no-videos text. A tapped result plays in this screen's panel.
 */
public class Search extends AppCompatActivity {

    ProgressBar progressBar;
    TextView noVideoText;
    /**
     * The adapter is built on this very list, so results must go into it for the list to show
     * them.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    VideoListAdapter adapter;
    DraggablePanel draggablePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        draggablePanel = findViewById(R.id.draggable_panel);
        progressBar = findViewById(R.id.progressBar);
        noVideoText = findViewById(R.id.noVideoText);
        EditText searchText = findViewById(R.id.searchText);
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this, searchText));
        adapter = new VideoListAdapter(this, videos, "Search");
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Like DrillDown: leave fullscreen, then minimise, then close the panel, then go back. An
        // unset panel throws and goes straight back.
        try {
            // The fullscreen flag is a static on YouTubePlayerFragment and is cleared here by hand
            // after leaving fullscreen.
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
