/*
 * On click, starts the Facebook SDK login from the Login activity, asking for the profile and
 * email read permissions.
 */
package ke.co.standardmedia.android.ktn;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Starts the Facebook login with the read permissions for the user's profile and email.
 */
class FacebookLoginClickListener implements View.OnClickListener {
    final Login login;

    FacebookLoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // The first argument is the activity that the login flow runs from.
        LoginManager.getInstance().logInWithReadPermissions(login,
                Arrays.asList("public_profile", "email"));
    }
}
