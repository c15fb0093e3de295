// Stand-in for the Facebook login SDK (not rebuilt), named in the style of the app's calls: the
// profile of the logged-in user.
package com.facebook;

import android.net.Uri;

public final class bc {

    private static bc current;

    private final String name, email;
    private final Uri picture;

    public bc(String name, String email, Uri picture) {
        this.name = name;
        this.email = email;
        this.picture = picture;
    }

    public String a() {
        return name;
    }

    public String b() {
        return email;
    }

    /** The picture's URL, or null. */
    public Uri c() {
        return picture;
    }

    /**
     * Makes the profile current and tells the started profile trackers.
     */
    public static void setCurrent(bc profile) {
        bc old = current;
        current = profile;
        for (bd tracker : bd.started.toArray(new bd[0])) {
            tracker.a(old, profile);
        }
    }
}
