package ke.co.standardmedia.android.ktn;

/**
 * Keeps Login's userId on the user that the new Facebook token was given to.
 */
class LoginAccessTokenTracker extends com.facebook.k {
    final Login login;

    LoginAccessTokenTracker(Login login) {
        this.login = login;
    }

    @Override
    protected void a(com.facebook.a oldToken, com.facebook.a newToken) {
        login.userId = newToken.a();
    }
}
