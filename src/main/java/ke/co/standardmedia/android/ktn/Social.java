/*
 * Screen for the full twitter or facebook feed named by the "category" extra, which is also the
 * toolbar title. The refresh listener and a posted SocialRefreshRunnable start the loads.
 * FacebookFeedTask and RssFeedTask fill facebookItems or twitterItems and set the list's adapter.
 * The up arrow finishes the screen.
 */
package ke.co.standardmedia.android.ktn;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The full feed named by the "category" extra ("twitter" or "facebook"), with pull to refresh.
 * FacebookFeedTask and RssFeedTask fill the item lists and set the list's adapter.
 */
public class Social extends AppCompatActivity {

    SwipeRefreshLayout swipeRefresh;
    ListView listView;
    /**
     * Per-feed item lists, where each item maps a field name to its value; the feed tasks fill
     * them.
     */
    ArrayList<HashMap<String, String>> facebookItems = new ArrayList<>();
    ArrayList<HashMap<String, String>> twitterItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));
        swipeRefresh = findViewById(R.id.swipeRefresh);
        listView = findViewById(R.id.listView);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(new SocialRefreshListener(this));
        // The posted runnable runs once the layout is attached, so the spinner shows.
        swipeRefresh.post(new SocialRefreshRunnable(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just finishes, returning to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
