// Stand-in for the Facebook login SDK (not rebuilt), under the name the app calls: the login
// manager. A login starts an activity for a result; the account comes only from the intent that
// comes back (keys below).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.a;
import com.facebook.aa;
import com.facebook.bc;
import com.facebook.n;
import com.facebook.q;
import com.facebook.t;

import java.util.ArrayList;
import java.util.Collection;

public final class r {

    public static final int REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    /** Login intent: the read permissions asked for (a string array list). */
    public static final String EXTRA_PERMISSIONS = "com.facebook.PERMISSIONS";
    /** Returned intent: the user's id (required for a success), name, email and picture URL. */
    public static final String EXTRA_USER_ID = "com.facebook.USER_ID";
    public static final String EXTRA_NAME = "com.facebook.NAME";
    public static final String EXTRA_EMAIL = "com.facebook.EMAIL";
    public static final String EXTRA_PICTURE_URL = "com.facebook.PICTURE_URL";

    private static r instance;

    /**
     * The login manager; the SDK must be initialised first.
     */
    public static r a() {
        if (!aa.isInitialized()) {
            throw new IllegalStateException("The Facebook SDK is not initialised");
        }
        if (instance == null) {
            instance = new r();
        }
        return instance;
    }

    /**
     * The callback hears the logins whose results reach the callback manager.
     */
    public void a(n callbackManager, final q callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> finish(resultCode, data, callback));
    }

    public void a(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS,
                new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private void finish(int resultCode, Intent data, q callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.a();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_USER_ID) != null) {
            a token = new a(data.getStringExtra(EXTRA_USER_ID));
            String picture = data.getStringExtra(EXTRA_PICTURE_URL);
            a.setCurrent(token);
            bc.setCurrent(new bc(data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL),
                    picture != null ? Uri.parse(picture) : null));
            callback.a(new s());
        } else {
            callback.a(new t("The login returned no account"));
        }
    }
}
