/*
 * Tests the Login screen's Google and Facebook sign-in and its skip path. signIn taps a provider
 * button, takes the result-requesting intent it started, and steps the activity through pause,
 * stop and restart, as a sign-in screen would. It then delivers the chosen result and resumes.
 * users() reads the user table back through DbAdapter as space-joined rows, so assertions compare
 * whole strings. A success stores one row and opens MainActivity while Login finishes; a cancel,
 * or an OK with no extras, shows the failure toast and stores nothing.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.google.android.gms.auth.api.Auth;
import com.facebook.login.LoginManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * One Login per test, kept with its controller so that signIn can drive its lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActivityController<Login> controller;
    private Login login;

    @Before
    public void setUp() {
        AppDriver.install();
        // setup() creates, starts and resumes Login; the controller is kept for the lifecycle
        // steps that signIn needs.
        controller = Robolectric.buildActivity(Login.class).setup();
        login = controller.get();
        AppDriver.idle();
    }

    /**
     * Taps the button and answers the sign-in it starts. As on a device, the sign-in screen stops
     * Login, which starts again before the result arrives.
     */
    private IntentForResult signIn(int button, int resultCode, Intent data) {
        login.findViewById(button).performClick();
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Discards the next plain started intent, so a later getNextStartedActivity sees only what
        // Login starts after the result.
        shadowOf(login).getNextStartedActivity();
        // Order matters: the result arrives after restart and before resume, as on a device.
        controller.pause().stop().restart();
        shadowOf(login).receiveResult(started.intent, resultCode, data);
        controller.resume();
        AppDriver.idle();
        return started;
    }

    /** The stored user rows as "account id name email picture" lines. */
    private String users() {
        DbAdapter database = new DbAdapter(login).open();
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = database.queryUser()) {
            while (cursor.moveToNext()) {
                // Columns come in a fixed order, each followed by a space, so every row ends in a
                // space before its newline.
                for (String column : new String[] {"account", "id", "name", "email", "picture"}) {
                    rows.append(cursor.getString(cursor.getColumnIndex(column))).append(' ');
                }
                rows.append('\n');
            }
        }
        database.close();
        return rows.toString();
    }

    private void assertOpensMain(String user) {
        // Google's expected text ends in a space, so its picture column must read back empty.
        assertEquals(user + " \n", users());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private void assertFailed() {
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        // An empty string means the table holds no user rows at all.
        assertEquals("", users());
        // Nothing is started after a failed result, so Login stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void googleSignInStoresTheUserAndOpensMain() {
        IntentForResult started = signIn(R.id.googlePlus, Activity.RESULT_OK, new Intent()
                .putExtra(Auth.EXTRA_ID, "g1").putExtra(Auth.EXTRA_DISPLAY_NAME, "Amina")
                .putExtra(Auth.EXTRA_EMAIL, "amina@example.com"));
        assertEquals(Login.signInRequestCode, started.requestCode);
        // The Google intent must ask for the email, which the stored row includes.
        assertTrue(started.intent.getBooleanExtra(Auth.EXTRA_REQUEST_EMAIL, false));
        assertOpensMain("google g1 Amina amina@example.com ");
    }

    @Test
    public void cancelledOrEmptyGoogleSignInShowsLoginFailed() {
        // A cancel and an OK without an account must fail the same way, and the first failure must
        // leave nothing that changes the second.
        signIn(R.id.googlePlus, Activity.RESULT_CANCELED, null);
        assertFailed();
        signIn(R.id.googlePlus, Activity.RESULT_OK, new Intent());
        assertFailed();
    }

    private static Intent facebookUser() {
        return new Intent().putExtra(LoginManager.EXTRA_USER_ID, "f1")
                .putExtra(LoginManager.EXTRA_NAME, "Otieno")
                .putExtra(LoginManager.EXTRA_EMAIL, "otieno@example.com")
                .putExtra(LoginManager.EXTRA_PICTURE_URL, "http://p/f1.jpg");
    }

    @Test
    public void facebookLoginStoresTheUserAndOpensMain() {
        IntentForResult started = signIn(R.id.facebook, Activity.RESULT_OK, facebookUser());
        assertEquals(LoginManager.REQUEST_CODE, started.requestCode);
        // The Facebook intent asks for exactly the profile and email permissions, in that order.
        assertEquals(Arrays.asList("public_profile", "email"),
                started.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        assertOpensMain("facebook f1 Otieno otieno@example.com http://p/f1.jpg");
    }

    @Test
    public void cancelledOrFailedFacebookLoginShowsLoginFailed() {
        signIn(R.id.facebook, Activity.RESULT_CANCELED, null);
        assertFailed();
        signIn(R.id.facebook, Activity.RESULT_OK, new Intent());
        assertFailed();
    }

    @Test
    public void skipOnTheLoginScreenOpensMain() throws Exception {
        // Skip is followed from the teaser through Login to MainActivity, each screen started from
        // the intent of the one before.
        Teaser teaser = AppDriver.start(Teaser.class);
        teaser.findViewById(R.id.skip).performClick();
        login = (Login) AppDriver.next(teaser);
        login.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class, AppDriver.next(login).getClass());
        assertTrue(login.isFinishing());
    }
}
