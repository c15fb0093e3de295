/*
 * Click handler on Login that calls startGoogleSignIn on every tap, so a failed or cancelled
 * sign-in can simply be tried again.
 */
package ke.co.standardmedia.android.ktn;

import android.view.View;

/**
 * Starts the Google sign-in; it can be tapped again after a failed one.
 */
class RetryLoginClickListener implements View.OnClickListener {
    final Login login;

    RetryLoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.startGoogleSignIn();
    }
}
