/*
 * Checks the profile tab's user header and its watch-later and history sections as rows are added.
 * Each section shows a "none" view, two slots for the newest rows and a load-more button that
 * opens the full list newest-first. Rows are written through store, and reload makes the static
 * ProfileFragment loaders read them again. Each slot's tap and share menu are then checked against
 * the row it shows. The sections only change after a reload.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile tab's user and its watch-later and history sections. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Each row holds an id, a title and a third value, and store passes all three into both
     * tables. The array order is the insertion order, so VIDEOS[2] is the newest row.
     */
    static final String[][] VIDEOS = {{"1001", "Matatu strike enters second day", "vidNews0001"},
            {"1006", "Shilling steady against the dollar", "vidBusi0001"},
            {"1015", "Inside the Lamu dhow builders' workshop", "vidFeat0001"}};

    @Before
    public void setUp() {
        AppDriver.install();
    }

    @Test
    public void profileShowsTheUserAndSectionsOfNoneOneAndMoreRows() throws Exception {
        Screens.db().insertUser("google", "g-17", "Amina Wanjiku", "amina@mail.example", "");
        MainActivity main = AppDriver.start(MainActivity.class);
        View profile = Screens.tab(main, ProfileFragment.class).getView();
        // The view with id location shows the fourth value given to insertUser.
        assertEquals(Arrays.asList("Amina Wanjiku", "amina@mail.example"),
                Arrays.asList(Screens.text(profile, R.id.name), Screens.text(profile, R.id.location)));
        // With no rows, only the "none" view shows, and both slots and load-more are gone.
        assertSections(profile, View.VISIBLE, View.GONE, View.GONE);

        store(VIDEOS[0]);
        reload();
        // With one row, slot 1 appears and slot 2 and load-more stay gone, because assertSections
        // ties load-more to slot 2.
        assertSections(profile, View.GONE, View.VISIBLE, View.GONE);
        assertEquals(VIDEOS[0][1], Screens.text(profile, R.id.watchLaterItem1Title));
        assertEquals(VIDEOS[0][1], Screens.text(profile, R.id.historyItem1Title));

        store(VIDEOS[1]);
        store(VIDEOS[2]);
        reload();
        assertSections(profile, View.GONE, View.VISIBLE, View.VISIBLE);
        // Slot 1 holds the newest row, VIDEOS[2], and slot 2 holds the next newest, VIDEOS[1].
        for (int id : new int[] {R.id.watchLaterItem1Title, R.id.historyItem1Title}) {
            assertEquals(VIDEOS[2][1], Screens.text(profile, id));
        }
        for (int id : new int[] {R.id.watchLaterItem2Title, R.id.historyItem2Title}) {
            assertEquals(VIDEOS[1][1], Screens.text(profile, id));
        }

        int[] loadMore = {R.id.loadMoreHistory, R.id.loadMoreWatchLater};
        // The expected action-bar titles run in the same order as the buttons in loadMore.
        String[] names = {"HISTORY", "WATCH LATER"};
        for (int i = 0; i < 2; i++) {
            profile.findViewById(loadMore[i]).performClick();
            HistoryWatchLaterDrillDown list = (HistoryWatchLaterDrillDown) AppDriver.next(main);
            assertEquals(names[i], list.getSupportActionBar().getTitle());
            // Each full list shows all three rows newest-first, including the oldest row, which no
            // slot shows.
            assertEquals(Arrays.asList(VIDEOS[2][1], VIDEOS[1][1], VIDEOS[0][1]), Screens.titles(list.listView));
        }
    }

    /** Slot 1 of each section acts on row 1 and slot 2 on row 2, by tap and by menu. */
    @Test
    public void eachSlotActsOnItsOwnRow() throws Exception {
        for (String[] video : VIDEOS) {
            store(video);
        }
        View profile = Screens.tab(AppDriver.start(MainActivity.class), ProfileFragment.class).getView();
        // Each entry lists a slot's layout, its dots button and its title view, and these are
        // indexed 0, 1 and 2 below.
        int[][] slots = {{R.id.watchLaterItem2, R.id.watchLater2Dots, R.id.watchLaterItem2Title},
                {R.id.watchLaterItem1, R.id.watchLater1Dots, R.id.watchLaterItem1Title},
                {R.id.historyItem2, R.id.history2Dots, R.id.historyItem2Title},
                {R.id.historyItem1, R.id.history1Dots, R.id.historyItem1Title}};
        for (int[] slot : slots) {
            // The title is read afresh before each slot is used, so the check follows whatever row
            // the slot shows at that moment.
            String title = Screens.text(profile, slot[2]);
            // Menu item 1 is the share entry, and the chooser's subject must be this slot's title.
            Screens.menu(profile.findViewById(slot[1]), 1);
            assertEquals(title, Screens.shared().getStringExtra(Intent.EXTRA_SUBJECT));
            profile.findViewById(slot[0]).performClick();
            AppDriver.idle();
            // Tapping the slot puts that row's title into the first category map.
            assertEquals(title, MainActivity.categoryMaps.get(0).get("title"));
        }
    }

    /** Stores the video in both sections. */
    static void store(String[] video) {
        // The same values go into both tables, so both sections show the same rows in the same
        // order.
        DbAdapter db = Screens.db();
        db.insertWatchLater(video[0], "1", "2026-12-14 19:05:00", "2026-12-14 18:40:00", video[1], video[1], video[2], "",
                "news", "Wanjiru Kamau", "100", video[1]);
        db.insertHistory(video[0], "1", "2026-12-14 19:05:00", "2026-12-14 18:40:00", video[1], video[1], video[2], "",
                "news", "Wanjiru Kamau", "100", video[1]);
    }

    /** The profile reloads its sections, as the app does after a change. */
    static void reload() {
        ProfileFragment.loadWatchLater();
        ProfileFragment.loadHistory();
    }

    /**
     * The load-more button is expected to follow slot 2's visibility, which is why slot2 is passed
     * twice to the expected list.
     */
    static void assertSections(View profile, int none, int slot1, int slot2) {
        int[][] sections = {{R.id.noWatchLater, R.id.watchLaterItem1, R.id.watchLaterItem2, R.id.loadMoreWatchLater},
                {R.id.noHistory, R.id.historyItem1, R.id.historyItem2, R.id.loadMoreHistory}};
        for (int[] section : sections) {
            assertEquals(Arrays.asList(none, slot1, slot2, slot2), Arrays.asList(profile.findViewById(section[0]).getVisibility(),
                    profile.findViewById(section[1]).getVisibility(), profile.findViewById(section[2]).getVisibility(),
                    profile.findViewById(section[3]).getVisibility()));
        }
    }
}
