/*
 * Tests the popup menu through the Screens helpers. Screens.menu picks an item by index from a
 * dots view's popup: index 0 is watch later, index 1 is share. assertToggleAndShare runs one full
 * cycle on a video: save, share, then remove. At each step it checks savedIds, the watch later
 * table and the profile fragment's views. Each cycle therefore ends with nothing saved, so the
 * next card starts clean.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Watch later and share from a home card's dots and from a video list's dots. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        AppDriver.install();
    }

    @Test
    public void eachHomeCardTogglesWatchLaterAndSharesItsOwnVideo() throws Exception {
        View row = Screens.row(Screens.home(AppDriver.start(MainActivity.class)).listView, 0);
        int[] dots = {R.id.item1Dots, R.id.item2Dots, R.id.item3Dots, R.id.item4Dots};
        int[] titles = {R.id.categoryItem1Title, R.id.categoryItem2Title, R.id.categoryItem3Title, R.id.categoryItem4Title};
        // Expected ids and YouTube ids of the four trending videos, in card order.
        String[] ids = {"1010", "1001", "1011", "1008"};
        String[] videos = {"vidSpor0001", "vidNews0001", "vidSpor0002", "vidBusi0003"};
        for (int i = 0; i < 4; i++) {
            assertToggleAndShare(row.findViewById(dots[i]), Screens.text(row, titles[i]), ids[i], videos[i]);
        }
    }

    @Test
    public void videoListTogglesWatchLaterAndShares() throws Exception {
        MainActivity main = AppDriver.start(MainActivity.class);
        main.findViewById(R.id.news).performClick();
        DrillDown news = (DrillDown) AppDriver.next(main);
        // The list fills asynchronously; five rows mean the news load has finished.
        AppDriver.waitUntil(() -> news.listView.getCount() == 5);
        View row = Screens.row(news.listView, 0);
        assertToggleAndShare(row.findViewById(R.id.dots), Screens.text(row, R.id.title), "1004", "vidNews0004");
    }

    /** MainActivity refills savedIds from the table without repeats, so one removal leaves none. */
    @Test
    public void aSecondMainScreenKeepsOneSavedIdAndOneRemovalLeavesNone() throws Exception {
        // Saves the first card's video on one main screen, then starts a second screen, which
        // refills savedIds from the table.
        Screens.menu(Screens.row(Screens.home(AppDriver.start(MainActivity.class)).listView, 0).findViewById(R.id.item1Dots), 0);
        View dots = Screens.row(Screens.home(AppDriver.start(MainActivity.class)).listView, 0).findViewById(R.id.item1Dots);
        // A single entry shows the refill did not add the id again.
        assertEquals(Collections.singletonList("1010"), MainActivity.savedIds);

        // The second screen's menu reflects the saved state, so tapping item 0 removes the video.
        assertEquals("Watch Later", Screens.label(Screens.menu(dots, 0)));
        assertTrue(MainActivity.savedIds.isEmpty());
        assertTrue(Screens.ids(Screens.db().queryWatchLater()).isEmpty());
    }

    static void assertToggleAndShare(View dots, String title, String id, String video) {
        assertEquals("Remove from watch later", Screens.label(Screens.menu(dots, 0)));
        assertEquals(Collections.singletonList(id), MainActivity.savedIds);
        assertEquals(Collections.singletonList(id), Screens.ids(Screens.db().queryWatchLater()));
        // The profile's first watch later slot shows the saved title, which proves loadWatchLater
        // ran after the insert.
        assertEquals(title, ProfileFragment.watchLaterItem1TitleText.getText().toString());

        // Sharing leaves the watch later label unchanged.
        assertEquals("Remove from watch later", Screens.label(Screens.menu(dots, 1)));
        Intent share = Screens.shared();
        assertEquals(Arrays.asList(title, "https://www.youtube.com/watch?v=" + video),
                Arrays.asList(share.getStringExtra(Intent.EXTRA_SUBJECT), share.getStringExtra(Intent.EXTRA_TEXT)));

        assertEquals("Watch Later", Screens.label(Screens.menu(dots, 0)));
        assertTrue(MainActivity.savedIds.isEmpty());
        assertTrue(Screens.ids(Screens.db().queryWatchLater()).isEmpty());
        // With its only saved video removed, the profile shows its empty message.
        assertEquals(View.VISIBLE, ProfileFragment.noWatchLaterText.getVisibility());
    }
}
