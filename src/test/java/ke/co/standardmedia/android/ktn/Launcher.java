/*
 * Opens the app the way the launcher would and records the resulting screen. It builds Splash,
 * polls every 100 ms for up to ten seconds until Splash starts the next activity, builds that
 * activity with the same intent, then lets five seconds of main-thread time pass. After the last
 * run it prints the visible texts of the window and draws the decor view into a PNG. Native
 * graphics mode makes that drawing produce real pixels.
 */
package ke.co.standardmedia.android.ktn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person would: the launcher activity, the splash wait, then the screen it opens.
 * Run by scripts/start.sh, not by the test command. -Dlauncher.runs=2 starts the app a second time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Defaults to one run; install() is called only once, so a second run starts from whatever
        // state the first left.
        int runs = Integer.parseInt(System.getProperty("launcher.runs", "1"));
        AppDriver.install();
        Activity shown = null;
        for (int run = 0; run < runs; run++) {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Intent next = null;
            // Up to 100 polls of 100 ms, so the run relies on the splash starting an activity
            // within ten seconds.
            for (int waited = 0; next == null && waited < 100; waited++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Fifty rounds of a 100 ms sleep and idle give background loads about five seconds to
            // fill the screen.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        View window = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        printTexts(window);
        // The bitmap matches the decor view's laid-out size, so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory the run starts in.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void printTexts(View view) {
        // Invisible or gone views and everything under them are skipped, so only what is on screen
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so the printout lists only visible words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
