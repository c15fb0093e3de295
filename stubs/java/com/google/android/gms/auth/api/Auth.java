// Stand-in for the Google sign-in service (not rebuilt): the sign-in intent and the reading of
// the intent that comes back. The account comes only from that intent's extras (keys below).
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Sign-in intent: a boolean, whether the account's email is asked for. */
    public static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.REQUEST_EMAIL";
    /** Returned intent: the account's id (required for a success), name, email and photo URL. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.ACCOUNT_ID";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.ACCOUNT_NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.ACCOUNT_EMAIL";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.ACCOUNT_PHOTO_URL";

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {

        /**
         * The intent to start for a result. The sign-in screen belongs to the asking app's package.
         */
        public Intent getSignInIntent(GoogleApiClient client) {
            GoogleSignInOptions options = client.getOptions(GOOGLE_SIGN_IN_API);
            return new Intent(ACTION_SIGN_IN).setPackage(client.getContext().getPackageName())
                    .putExtra(EXTRA_REQUEST_EMAIL, options.isEmailRequested());
        }

        /**
         * A success when the returned intent carries an account id, a failure otherwise.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra(EXTRA_ID) == null) {
                return new GoogleSignInResult(null);
            }
            String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
            return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                    data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL),
                    photoUrl != null ? Uri.parse(photoUrl) : null));
        }
    }
}
