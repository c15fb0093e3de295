/*
 * Drives the app from its home rows, a screen's list or the profile's history into the draggable
 * player panel, and checks what the panel shows afterwards. The shared helpers tap an entry, wait
 * for the related list to load, and then run assertPlays. That check covers the panel state, the
 * player text, the title, the keyword overlap of related videos and the newest history row. Every
 * test reads the static PlayerViews fields, so those fields must point at the panel that was
 * played last. Each tap is followed by AppDriver.idle or a wait before anything is asserted.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.selvolia.DraggablePanel;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A tapped video plays in the draggable panel of the screen that shows it, with
 * its title, date and related videos, and is recorded in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelTest {

    @Before
    public void setUp() {
        AppDriver.install();
    }

    /**
     * Starts MainActivity and returns only once the first home slot exists, because the taps below
     * look that view up by id and it is absent until the home rows are bound.
     */
    static MainActivity home() throws InterruptedException {
        MainActivity main = AppDriver.start(MainActivity.class);
        AppDriver.waitUntil(() -> main.findViewById(R.id.categoryItem1) != null);
        return main;
    }

    /**
     * Taps entry n (1..4) of the first home row and waits for its related list; returns that video
     * as the backend sent it.
     */
    static JSONObject tapHomeEntry(MainActivity main, int n) throws Exception {
        // Slot ids are listed in the same order as the videos in the row's JSON array, so n maps
        // to index n - 1 in both. For example, n = 3 taps categoryItem3 and returns array element
        // 2.
        int[] entries = {R.id.categoryItem1, R.id.categoryItem2, R.id.categoryItem3, R.id.categoryItem4};
        main.findViewById(entries[n - 1]).performClick();
        AppDriver.idle();
        // The related list arrives after the tap, so the wait lets later reads of PlayerViews see
        // the loaded list and not an empty one.
        AppDriver.waitUntil(() -> PlayerViews.progressBar.getVisibility() == View.GONE);
        // The first home adapter item carries its row as a JSON array string in label, and that
        // string is parsed here to get the backend's own fields.
        return new org.json.JSONArray(HomeFragment.adapter.getItem(0).label).getJSONObject(n - 1);
    }

    /**
     * The panel's top area holds the player as its first child, a TextView. Its text reads
     * "Playing <url>" or "Paused <url>", which is how the tests tell the player's state.
     */
    static String player(DraggablePanel panel) {
        return ((TextView) ((ViewGroup) panel.findViewById(R.id.panel_top)).getChildAt(0)).getText().toString();
    }

    /**
     * Opens a new adapter on each call, so the cursor always reflects rows written up to that
     * moment. Row 0 is taken as the latest play.
     */
    static Cursor history() {
        return new DbAdapter(RuntimeEnvironment.getApplication()).open().queryHistory();
    }

    /** The panel is maximised, plays the video, shows its title and date, and lists its related videos. */
    static void assertPlays(DraggablePanel panel, String videoUrl, String title, String keywords)
            throws InterruptedException {
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.isMaximized());
        // The player text must name this exact URL, so a stale player left over from an earlier
        // tap fails here.
        assertEquals("Playing " + videoUrl, player(panel));
        assertEquals(title, PlayerViews.title.getText().toString());
        AppDriver.waitUntil(() -> PlayerViews.progressBar.getVisibility() == View.GONE);
        boolean itself = false;
        // Keywords are split on commas only, with no trimming. Every related video must share at
        // least one whole token: "nairobi,traffic" matches a related "traffic,roads" through
        // "traffic", but would not match " traffic".
        List<String> wanted = Arrays.asList(keywords.split(","));
        for (VideoItem related : PlayerViews.relatedItems) {
            itself |= related.videoUrl.equals(videoUrl);
            assertTrue(related.title, Arrays.stream(related.keywords.split(",")).anyMatch(wanted::contains));
        }
        // The related list must also contain the playing video itself. Any related entry may set
        // the flag, because of the |= above.
        assertTrue("related list of " + title, itself);
        Cursor history = history();
        // The most recent history row has to be this video, which proves the tap was recorded and
        // was recorded first.
        assertTrue(history.moveToFirst());
        assertEquals(videoUrl, history.getString(history.getColumnIndex("videoURL")));
    }

    @Test
    public void homeEntryPlaysInThePanelAndFurtherTapsPlayInPlace() throws Exception {
        MainActivity main = home();
        DraggablePanel panel = main.findViewById(R.id.draggable_panel);
        // The title and time are read from the home slot before the tap, because the panel must
        // repeat what the slot showed. The later taps compare against the JSON title instead.
        String shownTitle = ((TextView) main.findViewById(R.id.categoryItem1Title)).getText().toString();
        String shownTime = ((TextView) main.findViewById(R.id.categoryItem1Time)).getText().toString();
        JSONObject first = tapHomeEntry(main, 1);
        assertPlays(panel, first.getString("videoURL"), shownTitle, first.getString("keywords"));
        assertEquals(shownTime, PlayerViews.time.getText().toString());
        // Exactly one play has been recorded so far, since each test starts from
        // AppDriver.install.
        assertEquals(1, history().getCount());

        // A second tap plays in the same panel, and its related list is fetched again (no
        // ClassCastException from ArticleLoadTask.execute() without arguments).
        View playerView = panel.findViewById(R.id.panel_top);
        JSONObject second = tapHomeEntry(main, 2);
        // The panel's top view must be the same object as before, which shows that the second
        // video replaced the first in place and did not rebuild the panel.
        assertSame(playerView, panel.findViewById(R.id.panel_top));
        assertPlays(panel, second.getString("videoURL"), second.getString("title"), second.getString("keywords"));
        assertEquals(2, history().getCount());

        // Only rows currently laid out are walked, so child index i maps to adapter position
        // getFirstVisiblePosition() + i. Items that are not VideoItem are skipped, as is the video
        // now playing.
        ListView related = PlayerViews.listView;
        for (int i = 0; i < related.getChildCount(); i++) {
            Object item = related.getItemAtPosition(related.getFirstVisiblePosition() + i);
            if (item instanceof VideoItem && !((VideoItem) item).videoUrl.equals(second.getString("videoURL"))) {
                related.getChildAt(i).findViewById(R.id.item).performClick();
                AppDriver.idle();
                VideoItem video = (VideoItem) item;
                assertSame(playerView, panel.findViewById(R.id.panel_top));
                assertPlays(panel, video.videoUrl, video.title, video.keywords);
                assertEquals(3, history().getCount());
                // The first suitable row is enough. If none exists, the loop falls through to the
                // error below.
                return;
            }
        }
        throw new AssertionError("no other related video to tap");
    }

    @Test
    public void profileHistorySlotMaximisesTheMinimisedPanelInPlace() throws Exception {
        MainActivity main = home();
        DraggablePanel panel = main.findViewById(R.id.draggable_panel);
        tapHomeEntry(main, 1);
        tapHomeEntry(main, 2);
        // After two plays, back minimises the panel and leaves the profile's history slots
        // visible.
        main.onBackPressed();
        AppDriver.idle();
        assertTrue(panel.isMinimized());
        TextView titleView = PlayerViews.title;
        Cursor slot = history();
        // With the newest row first, position 1 is the first home entry, which is the video that
        // history slot 2 shows.
        slot.moveToPosition(1);
        String title = slot.getString(slot.getColumnIndex("title"));
        assertEquals(title, ProfileFragment.historyItem2TitleText.getText().toString());

        ProfileFragment.historyItem2Layout.performClick();
        AppDriver.idle();
        // The title view is the same object as before the tap, so the minimised panel was
        // maximised with its views in place.
        assertSame("the panel is not torn down", titleView, PlayerViews.title);
        assertPlays(panel, slot.getString(slot.getColumnIndex("videoURL")), title, slot.getString(slot.getColumnIndex("keywords")));
        // Replaying from history adds a third row, not a move of the old one.
        assertEquals(3, history().getCount());
    }

    /**
     * Taps the first row of the screen's list: it plays in that screen's panel and is recorded;
     * back minimises, then closes (pausing the player), then leaves the screen.
     */
    static void playFirstRowThenBackOut(Activity screen) throws Exception {
        ListView list = screen.findViewById(R.id.listView);
        AppDriver.waitUntil(() -> list.getChildCount() > 0);
        VideoItem video = (VideoItem) list.getItemAtPosition(0);
        // The count is taken before the tap because this helper runs on screens reached after
        // earlier plays.
        int recorded = history().getCount();
        list.getChildAt(0).findViewById(R.id.item).performClick();
        AppDriver.idle();
        DraggablePanel panel = screen.findViewById(R.id.draggable_panel);
        assertPlays(panel, video.videoUrl, video.title, video.keywords);
        assertEquals(recorded + 1, history().getCount());

        screen.onBackPressed();
        AppDriver.idle();
        assertTrue(panel.isMinimized());
        screen.onBackPressed();
        AppDriver.idle();
        // After the second back press, the panel is neither maximised nor minimised, meaning it is
        // closed, and the player has paused the same URL.
        assertFalse(panel.isMaximized() || panel.isMinimized());
        assertEquals("Paused " + video.videoUrl, player(panel));
        // The panel took the first two back presses. Only the third reaches the activity and
        // finishes it.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void drillDownRowPlaysInItsPanel() throws Exception {
        MainActivity main = home();
        // The news button opens a drill-down screen, which AppDriver.next returns as the activity
        // just started.
        main.findViewById(R.id.news).performClick();
        playFirstRowThenBackOut(AppDriver.next(main));
    }

    @Test
    public void searchResultPlaysInItsPanel() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.search).performClick();
        Activity search = AppDriver.next(main);
        EditText words = search.findViewById(R.id.searchText);
        words.setText("nairobi");
        // The keyboard's search action starts the search, and the helper then waits for the result
        // rows.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        playFirstRowThenBackOut(search);
    }

    /** Plays two home entries, minimises the panel and opens the profile's full history list. */
    static HistoryWatchLaterDrillDown historyList(MainActivity main) throws Exception {
        tapHomeEntry(main, 1);
        tapHomeEntry(main, 2);
        main.onBackPressed();
        AppDriver.idle();
        // The profile's load-more button under history opens the full history list as a new
        // activity.
        ProfileFragment.loadMoreHistoryButton.performClick();
        return (HistoryWatchLaterDrillDown) AppDriver.next(main);
    }

    @Test
    public void historyListPlaysInItsPanelThenHomePlaysInTheMainPanelAgain() throws Exception {
        // A controller is used here instead of AppDriver.start so that the test can move
        // MainActivity through pause and stop while the list screen is in front, and then bring it
        // back.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        AppDriver.waitUntil(() -> main.findViewById(R.id.categoryItem1) != null);
        HistoryWatchLaterDrillDown list = historyList(main);
        screen.pause().stop();
        playFirstRowThenBackOut(list);
        // On return, MainActivity is restarted before home is tapped, so the main panel must take
        // the play again and not the closed list panel that PlayerViews last pointed at.
        screen.restart().start().resume();

        DraggablePanel panel = main.findViewById(R.id.draggable_panel);
        JSONObject third = tapHomeEntry(main, 3);
        assertPlays(panel, third.getString("videoURL"), third.getString("title"), third.getString("keywords"));
    }
}
