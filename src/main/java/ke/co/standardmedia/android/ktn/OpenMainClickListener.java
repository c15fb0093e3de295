/*
 * Click handler for Login that starts MainActivity and then finishes Login, with no user stored.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

/**
 * Skips the login: opens MainActivity and finishes Login, so Back does not return to it.
 */
class OpenMainClickListener implements View.OnClickListener {
    final Login login;

    OpenMainClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(login, MainActivity.class);
        login.startActivity(intent);
        login.finish();
    }
}
