// Stand-in for the Facebook login SDK (not rebuilt): the login manager. A login starts an activity
// for a result; the account comes only from the intent that comes back (keys below).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public final class LoginManager {

    public static final int REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    /** Login intent: the read permissions asked for (a string array list). */
    public static final String EXTRA_PERMISSIONS = "com.facebook.PERMISSIONS";
    /** Returned intent: the user's id (required for a success), name, email and picture URL. */
    public static final String EXTRA_USER_ID = "com.facebook.USER_ID";
    public static final String EXTRA_NAME = "com.facebook.NAME";
    public static final String EXTRA_EMAIL = "com.facebook.EMAIL";
    public static final String EXTRA_PICTURE_URL = "com.facebook.PICTURE_URL";

    private static LoginManager instance;

    /**
     * The login manager; the SDK must be initialised first.
     */
    public static LoginManager getInstance() {
        // Throws IllegalStateException here, where the SDK throws its
        // FacebookSdkNotInitializedException.
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The Facebook SDK is not initialised");
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The callback hears the logins whose results reach the callback manager.
     */
    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> finish(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS,
                new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private void finish(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_USER_ID) != null) {
            AccessToken token = new AccessToken(data.getStringExtra(EXTRA_USER_ID));
            String picture = data.getStringExtra(EXTRA_PICTURE_URL);
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL),
                    picture != null ? Uri.parse(picture) : null));
            callback.onSuccess(new LoginResult());
        } else {
            callback.onError(new FacebookException("The login returned no account"));
        }
    }
}
