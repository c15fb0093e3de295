/*
 * Tests the category list screen against the backend replacement and the local table. open()
 * clicks a drawer entry and starts the requested DrillDown through AppDriver.next. When online it
 * then waits for the swipe refresh to stop, which marks the end of the load; offline it returns at
 * once, since the list comes from the table. NEWS holds the five news titles in the order the list
 * shows them.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's entries and a home row's load more open their screens; DrillDown's lists. */
@RunWith(RobolectricTestRunner.class)
public class DrillDownTest {

    static final List<String> NEWS = Arrays.asList("Rains expected across the Rift Valley", "Matatu strike enters second day",
            "Floods displace families in Tana River", "County assembly passes new budget", "New bypass opens to ease city traffic");

    @Before
    public void setUp() {
        AppDriver.install();
    }

    @Test
    public void newsLoadsIntoTheTableAndShowsFromItOffline() throws Exception {
        DrillDown news = open(AppDriver.start(MainActivity.class), R.id.news, true);
        assertEquals("NEWS", news.getSupportActionBar().getTitle());
        assertEquals(NEWS, Screens.titles(news.listView));
        // The online load also stores its rows under the request name, and the offline start below
        // reads them back.
        assertEquals(5, Screens.db().queryVideoByRequest("NEWS").getCount());

        AppDriver.offline();
        MainActivity main = AppDriver.start(MainActivity.class);
        DrillDown offline = open(main, R.id.news, false);
        assertEquals(NEWS, Screens.titles(offline.listView));
        // Offline, the list fills from the table without leaving the refresh indicator running.
        assertFalse(offline.swipeRefreshLayout.isRefreshing());
        // Business was never loaded online, so its table holds no rows and its list stays empty.
        assertEquals(Collections.emptyList(), Screens.titles(open(main, R.id.business, false).listView));
    }

    /** The drawer's entries and load more; a video of two categories (trending, sports) shows in both lists. */
    @Test
    public void entriesAndLoadMoreOpenTheirScreensAndASharedVideoShowsInBothLists() throws Exception {
        MainActivity main = AppDriver.start(MainActivity.class);
        int[] entries = {R.id.business, R.id.specialFeatures, R.id.interviews, R.id.tvGuide};
        // null marks the TV guide entry, which opens TvGuide and carries no category extra.
        String[] names = {"BUSINESS", "SPECIAL FEATURES", "INTERVIEWS", null};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(names[i] == null ? TvGuide.class.getName() : DrillDown.class.getName(), intent.getComponent().getClassName());
            assertEquals(names[i], intent.getStringExtra("category"));
        }
        HomeFragment home = Screens.home(main);
        Screens.row(home.listView, 1).findViewById(R.id.loadMore).performClick();
        // Row 1 is the LATEST card and row 0 the TRENDING card, the order HomeTest checks.
        assertEquals("LATEST", shadowOf(main).getNextStartedActivity().getStringExtra("category"));

        String shared = "National team names squad for qualifier";
        Screens.row(home.listView, 0).findViewById(R.id.loadMore).performClick();
        DrillDown trending = (DrillDown) AppDriver.next(main);
        AppDriver.waitUntil(() -> !trending.swipeRefreshLayout.isRefreshing());
        assertEquals("TRENDING", trending.getIntent().getStringExtra("category"));
        // Trending lists 22 videos, far more than the four on its home card.
        assertEquals(22, trending.listView.getCount());
        assertEquals(shared, Screens.titles(trending.listView).get(0));

        List<String> sports = Screens.titles(open(main, R.id.sports, true).listView);
        assertEquals(5, sports.size());
        // One video belongs to both categories and appears in both lists.
        assertTrue(sports.contains(shared));
    }

    static DrillDown open(MainActivity main, int entry, boolean online) throws Exception {
        main.findViewById(entry).performClick();
        DrillDown list = (DrillDown) AppDriver.next(main);
        if (online) {
            AppDriver.waitUntil(() -> !list.swipeRefreshLayout.isRefreshing());
        }
        return list;
    }
}
