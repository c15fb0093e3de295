package ke.co.standardmedia.android.ktn;

/**
 * Copies the new Facebook profile into Login's user fields; a missing picture is stored as an
 * empty string, as for Google.
 */
class LoginProfileTracker extends com.facebook.bd {
    final Login login;

    LoginProfileTracker(Login login) {
        this.login = login;
    }

    @Override
    protected void a(com.facebook.bc oldProfile, com.facebook.bc newProfile) {
        login.userName = newProfile.a();
        login.userEmail = newProfile.b();
        login.userPhotoUrl = newProfile.c() != null ? newProfile.c().toString() : "";
    }
}
