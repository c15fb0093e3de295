// Stand-in for the Facebook login SDK (not rebuilt): the profile of the logged-in user.
package com.facebook;

import android.net.Uri;

public final class Profile {

    private static Profile current;

    private final String name, email;
    private final Uri picture;

    public Profile(String name, String email, Uri picture) {
        this.name = name;
        this.email = email;
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /** The picture's URL, or null. */
    public Uri getProfilePictureUri() {
        // No size is taken here; the SDK's getProfilePictureUri takes a width and a height.
        return picture;
    }

    /**
     * Makes the profile current and tells the started profile trackers.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : ProfileTracker.started.toArray(new ProfileTracker[0])) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }
}
