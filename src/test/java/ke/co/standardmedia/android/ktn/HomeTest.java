/*
 * Tests the home list's two cards. A first start online fills the list from the backend and stores
 * both rows in the home table. A second start offline must show the same cards from that table.
 * The pull test starts offline with an empty list, calls the refresh listener directly, and waits
 * until both rows arrive.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's rows from the backend, from the home table offline, and on a pull. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        AppDriver.install();
    }

    @Test
    public void rowsComeFromTheBackendAndOfflineFromTheHomeTable() throws Exception {
        assertRows(Screens.home(AppDriver.start(MainActivity.class)).listView);
        assertEquals(2, Screens.db().queryHome().getCount());

        AppDriver.offline();
        assertRows(Screens.home(AppDriver.start(MainActivity.class)).listView);
    }

    @Test
    public void pullToRefreshLoadsTheRows() throws Exception {
        AppDriver.offline();
        HomeFragment home = Screens.home(AppDriver.start(MainActivity.class));
        assertEquals(0, home.listView.getCount());

        // mListener is a private field of the support library; reading it runs the app's own
        // refresh handler without a touch gesture, and depends on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.refreshLayout)).onRefresh();
        AppDriver.waitUntil(() -> home.listView.getCount() == 2);
        // The indicator must be off once the rows are in.
        assertFalse(home.refreshLayout.isRefreshing());
        assertRows(home.listView);
    }

    /** The four most watched and the four newest videos of videos.tsv. */
    static void assertRows(ListView list) {
        // Each card reads its category name, then its four titles in the order the row shows them.
        assertEquals(2, list.getCount());
        assertEquals(Arrays.asList("TRENDING", "National team names squad for qualifier", "Matatu strike enters second day",
                "Marathon champions return home", "Mobile money transactions hit a new high"), card(list, 0));
        assertEquals(Arrays.asList("LATEST", "Rains expected across the Rift Valley", "Rally crews prepare for the Naivasha stages",
                "National team names squad for qualifier", "Governor on the county's water plans"), card(list, 1));
    }

    static List<String> card(ListView list, int position) {
        // Screens.row gives the laid-out view at that position, so the texts are those a user
        // would see.
        View row = Screens.row(list, position);
        return Arrays.asList(Screens.text(row, R.id.categoryName), Screens.text(row, R.id.categoryItem1Title),
                Screens.text(row, R.id.categoryItem2Title), Screens.text(row, R.id.categoryItem3Title),
                Screens.text(row, R.id.categoryItem4Title));
    }
}
