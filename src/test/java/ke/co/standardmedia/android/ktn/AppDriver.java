/*
 * Static helpers that the tests call in order. install() runs before each test to sign the package
 * and reset static state. start() or next() then creates activities, and idle() or waitUntil()
 * lets the main looper and the background requests progress. Each start runs setup(), which
 * creates, starts and resumes the activity, and then idles, so the screen's first work is done
 * before any assertion. offline() removes the active network so the app takes its offline paths.
 */
package ke.co.standardmedia.android.ktn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app under Robolectric for the tests: starts screens as the app does, lets the
 * backend replacement answer, and takes the network away.
 */
final class AppDriver {

    private AppDriver() {
    }

    /**
     * A fresh install: signed (MainActivity reads its signature), online, no state left by an
     * earlier test in the app's static fields.
     */
    static void install() {
        // Writes into the package info Robolectric keeps, so the app's later reads of its package
        // info see this one signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature("0ca1")};
        // These statics outlive a test within the same run; clearing them lets MenuTest's
        // single-element checks on savedIds hold.
        MainActivity.savedIds.clear();
        MainActivity.categoryMaps.clear();
        PlayerViews.relatedItems.clear();
        YouTubePlayerFragment.player = null;
        YouTubePlayerFragment.fullscreen = false;
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes getActiveNetworkInfo report no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the screen that the given one asked for, as the system would.
     */
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The activity is built with the same intent it was started with, so extras such as
        // category reach the screen.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Runs what the main thread has due, and lets a little time pass for animations.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /**
     * Lets the worker threads (the backend requests) and the main thread run until the condition
     * holds, for at most ten seconds.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the ten seconds; the sleep lets worker threads run, and the
        // idle runs what they posted to the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more so that a condition that turns true in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for the app");
        }
    }
}
