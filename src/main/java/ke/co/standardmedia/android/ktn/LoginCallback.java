package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.widget.Toast;

/**
 * Hears how a Facebook login ended. On a success the trackers have already copied the new user
 * into Login's fields, which are stored as the "facebook" user.
 */
class LoginCallback implements com.facebook.q {
    final Login login;

    LoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void a(com.facebook.login.s result) {
        login.database.open();
        login.database.insertUser("facebook", login.userId, login.userName,
                login.userEmail, login.userPhotoUrl);
        login.database.close();
        Intent intent = new Intent(login, MainActivity.class);
        login.startActivity(intent);
        login.finish();
    }

    @Override
    public void a() {
        Toast.makeText(login, "Login failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.facebook.t error) {
        Toast.makeText(login, "Login failed", Toast.LENGTH_SHORT).show();
    }
}
