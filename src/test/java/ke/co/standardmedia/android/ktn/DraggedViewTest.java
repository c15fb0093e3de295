/*
 * Tests the panel's touch handling with synthetic gestures. Each test opens a video from home or
 * from the history list. drag() then sends a down, four moves and an up on the player's visible
 * rectangle and idles twice. Step spacing separates a release at rest from a fling. The tests then
 * read isMaximized and isMinimized, and through PlayerPanelTest.player what the player reports.
 * Every pixel pair in the comments, such as 134 and 135, comes from the panel's measured size, so
 * changing the layout moves those boundaries.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.github.selvolia.DraggablePanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The panel's player is dragged with touches on its visible part; the release
 * maximises, minimises or closes it by the rules of the dragged view and its transformer.
 */
@RunWith(RobolectricTestRunner.class)
public class DraggedViewTest {

    @Before
    public void setUp() {
        AppDriver.install();
    }

    /**
     * Drags the player by (dx, dy) in four even moves from the middle of its visible part, slowly
     * (released at rest) or fast (a fling), then lets the panel settle.
     */
    static void drag(DraggablePanel panel, int dx, int dy, boolean fast) {
        Rect visible = new Rect();
        // Taken anew on each call so the drag starts on the player wherever it now sits, maximised
        // or minimised.
        panel.findViewById(R.id.panel_top).getHitRect(visible);
        int x = visible.centerX();
        int y = visible.centerY();
        // Moves 1000 ms apart leave almost no velocity at release, so it counts as at rest; 10 ms
        // apart gives a fling.
        long step = fast ? 10 : 1000;
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Integer division truncates the steps: for dy 134 the moves reach 33, 67, 100 and
            // 134, and the up lands exactly on dy.
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * step, MotionEvent.ACTION_MOVE,
                    x + dx * i / 4, y + dy * i / 4, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * step, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Two idles give the settle animation time to finish before the state is read.
        AppDriver.idle();
        AppDriver.idle();
    }

    static void assertClosed(DraggablePanel panel, String videoUrl) {
        // Closed means neither state; the player is then paused on the same video rather than
        // cleared.
        assertFalse(panel.isMaximized() || panel.isMinimized());
        assertEquals("Paused " + videoUrl, PlayerPanelTest.player(panel));
    }

    @Test
    public void dragsAndBackMinimiseMaximiseAndClose() throws Exception {
        MainActivity main = PlayerPanelTest.home();
        DraggablePanel panel = main.findViewById(R.id.draggable_panel);
        String video = PlayerPanelTest.tapHomeEntry(main, 1).getString("videoURL");
        // Down minimises and hides the bottom part, up maximises, then down and a 300 px sideways
        // drag close the panel.
        drag(panel, 0, 400, false);
        assertTrue(panel.isMinimized());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.panel_bottom).getVisibility());
        drag(panel, 0, -400, false);
        assertTrue(panel.isMaximized());
        drag(panel, 0, 400, false);
        drag(panel, 300, 0, false);
        assertClosed(panel, video);

        // Tapping the entry again reopens the panel maximised and resumes playback.
        PlayerPanelTest.tapHomeEntry(main, 1);
        assertTrue(panel.isMaximized());
        assertEquals("Playing " + video, PlayerPanelTest.player(panel));
        // Back steps through the states: maximised to minimised, minimised to closed, and once
        // closed it lets the activity finish.
        main.onBackPressed();
        AppDriver.idle();
        assertTrue(panel.isMinimized());
        main.onBackPressed();
        AppDriver.idle();
        assertClosed(panel, video);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * At rest the player goes to the half its middle is in (the scale transformer's
     * isAboveTheMiddle(): 200 px high in a 470 px panel, so a top of 134 is in the upper half and
     * 135 is not); a fling goes where it points.
     */
    @Test
    public void verticalReleaseAtRestTakesTheNearerHalfAndAFlingItsDirection() throws Exception {
        MainActivity main = PlayerPanelTest.home();
        DraggablePanel panel = main.findViewById(R.id.draggable_panel);
        PlayerPanelTest.tapHomeEntry(main, 1);
        // Worked: 134 puts the top at 134, and its middle at 234 is under 235, half of 470, so the
        // player maximises; 135 puts the middle at 235, which is not above, so it minimises.
        drag(panel, 0, 134, false);
        assertTrue(panel.isMaximized());
        drag(panel, 0, 135, false);
        assertTrue(panel.isMinimized());
        // Only 60 px, far from the middle, but the direction of the fling decides.
        drag(panel, 0, -60, true);
        assertTrue(panel.isMaximized());
        drag(panel, 0, 60, true);
        assertTrue(panel.isMinimized());
    }

    /**
     * Sideways only at the bottom; released, the scale transformer closes right when the right
     * edge less the 8 px margin passes 1.25 of the width (right edge 408), left when it falls
     * under 0.6 of it (right edge 200), else it goes back.
     */
    @Test
    public void sidewaysDragOnlyAtTheBottomClosesPastTheScaleThresholds() throws Exception {
        MainActivity main = PlayerPanelTest.home();
        DraggablePanel panel = main.findViewById(R.id.draggable_panel);
        String video = PlayerPanelTest.tapHomeEntry(main, 1).getString("videoURL");
        // While maximised, a sideways drag does not move the panel out of that state.
        drag(panel, 200, 0, false);
        assertTrue(panel.isMaximized());
        main.onBackPressed();
        AppDriver.idle();
        // From the minimised right edge of 320, 88 px reaches 408, the threshold but not past it;
        // 89 px reaches 409 and closes.
        drag(panel, 88, 0, false);
        assertTrue(panel.isMinimized());
        drag(panel, 89, 0, false);
        assertClosed(panel, video);

        PlayerPanelTest.tapHomeEntry(main, 1);
        main.onBackPressed();
        AppDriver.idle();
        // 120 px left leaves the right edge at exactly 200, which is not under the threshold; 121
        // px gives 199 and closes.
        drag(panel, -120, 0, false);
        assertTrue(panel.isMinimized());
        // A drag that springs back leaves playback running.
        assertEquals("Playing " + video, PlayerPanelTest.player(panel));
        drag(panel, -121, 0, false);
        assertClosed(panel, video);
    }

    /**
     * The history list's layout sets topViewResize: minimised, the player is resized to half its
     * size at the bottom right, 8 px in; released sideways it closes right when its left edge less
     * the margin passes 3/4 of the width (left 248), left under 5% of it (left 24).
     */
    @Test
    public void resizedPanelOfTheHistoryListClosesPastItsThresholds() throws Exception {
        Activity history = PlayerPanelTest.historyList(PlayerPanelTest.home());
        DraggablePanel panel = history.findViewById(R.id.draggable_panel);
        ListView list = history.findViewById(R.id.listView);
        String video = ((VideoItem) list.getItemAtPosition(0)).videoUrl;
        list.getChildAt(0).findViewById(R.id.item).performClick();
        AppDriver.idle();
        View player = panel.findViewById(R.id.panel_top);
        drag(panel, 0, 400, false);
        assertTrue(panel.isMinimized());
        // Half of the 320 by 200 player, placed 8 px in from the bottom-right of the 320 by 470
        // panel: right 312 and bottom 462 give left 152 and top 362.
        assertEquals(new Rect(152, 362, 312, 462),
                new Rect(player.getLeft(), player.getTop(), player.getRight(), player.getBottom()));
        // The player is resized rather than scaled: its bounds change while its scale stays 1.
        assertEquals(1f, player.getScaleX(), 0f);
        // 152 + 96 = 248, which equals 3/4 of 320 plus the 8 px margin and does not pass it; 97 px
        // gives 249 and closes.
        drag(panel, 96, 0, false);
        assertTrue(panel.isMinimized());
        drag(panel, 97, 0, false);
        assertClosed(panel, video);

        list.getChildAt(0).findViewById(R.id.item).performClick();
        AppDriver.idle();
        assertTrue(panel.isMaximized());
        history.onBackPressed();
        AppDriver.idle();
        // 152 − 128 = 24, which equals 5% of 320 plus the margin and is not under it; 129 px gives
        // 23 and closes.
        drag(panel, -128, 0, false);
        assertTrue(panel.isMinimized());
        drag(panel, -129, 0, false);
        assertClosed(panel, video);
    }
}
