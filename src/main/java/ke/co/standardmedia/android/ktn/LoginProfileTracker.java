/*
 * Watches for Facebook profile changes for Login and copies the name, email and picture into
 * Login's user fields, which LoginCallback later stores.
 */
package ke.co.standardmedia.android.ktn;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

/**
 * Copies the new Facebook profile into Login's user fields; a missing picture is stored as an
 * empty string, as for Google.
 */
class LoginProfileTracker extends ProfileTracker {
    final Login login;

    LoginProfileTracker(Login login) {
        this.login = login;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
        login.userName = newProfile.getName();
        login.userEmail = newProfile.getEmail();
        // Checked for null first, because calling toString on a missing URI would throw.
        login.userPhotoUrl = newProfile.getProfilePictureUri() != null
                ? newProfile.getProfilePictureUri().toString() : "";
    }
}
