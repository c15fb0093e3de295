/*
 * Watches for Facebook access token changes for Login and copies the new token's user id into
 * Login.userId, so that LoginCallback stores the right id when the login succeeds.
 */
package ke.co.standardmedia.android.ktn;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * Keeps Login's userId on the user that the new Facebook token was given to.
 */
class LoginAccessTokenTracker extends AccessTokenTracker {
    final Login login;

    LoginAccessTokenTracker(Login login) {
        this.login = login;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
        login.userId = newToken.getUserId();
    }
}
