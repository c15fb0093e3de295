/*
 * Receives the result of a Facebook login started from Login. On success it stores the user and
 * moves on to MainActivity. On cancel or error it only shows a toast and leaves Login open for
 * another try.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Hears how a Facebook login ended. On a success the trackers have already copied the new user
 * into Login's fields, which are stored as the "facebook" user.
 */
class LoginCallback implements FacebookCallback<LoginResult> {
    final Login login;

    LoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The database is opened only for this one insert and closed straight after.
        login.database.open();
        login.database.insertUser("facebook", login.userId, login.userName,
                login.userEmail, login.userPhotoUrl);
        login.database.close();
        Intent intent = new Intent(login, MainActivity.class);
        login.startActivity(intent);
        // Finishing removes Login from the back stack, so Back from MainActivity does not return
        // to the login screen.
        login.finish();
    }

    @Override
    public void onCancel() {
        Toast.makeText(login, "Login failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(login, "Login failed", Toast.LENGTH_SHORT).show();
    }
}
