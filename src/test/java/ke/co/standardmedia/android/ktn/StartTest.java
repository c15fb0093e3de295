/*
 * Launches the splash screen twice, checking that it waits at least two seconds and then opens
 * Teaser on the first run and MainActivity after that. Both launches share the application's
 * preferences, and the first run's flag written there is what changes the second result. launch
 * blocks until the splash has started its next screen and is finishing, and returns that screen's
 * intent.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppDriver.install();
    }

    private static Intent launch() throws InterruptedException {
        long began = System.nanoTime();
        Splash splash = AppDriver.start(Splash.class);
        // SplashRunnable starts the next screen, then finishes the splash, on its own thread.
        AppDriver.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null && splash.isFinishing());
        // The elapsed time is measured from before the start, so the splash's delay must be at
        // least two seconds.
        assertTrue(System.nanoTime() - began >= 2_000_000_000L);
        // The next started activity is consumed, so the second launch sees only its own intent.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashWaitsThenShowsTeaserOnTheFirstRunAndMainActivityAfter() throws Exception {
        assertEquals(Teaser.class.getName(), launch().getComponent().getClassName());
        // The first run clears the flag, and its default of true would mean a first run had not
        // been recorded. The second launch therefore goes to MainActivity.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getBoolean("my_first_time", true));
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
