// Stand-in for the Facebook login SDK (not rebuilt), named in the style of the app's calls: an
// access token, which names the user it was given to.
package com.facebook;

public final class a {

    private static a current;

    private final String userId;

    public a(String userId) {
        this.userId = userId;
    }

    public String a() {
        return userId;
    }

    /**
     * Makes the token current and tells the started token trackers.
     */
    public static void setCurrent(a token) {
        a old = current;
        current = token;
        for (k tracker : k.started.toArray(new k[0])) {
            tracker.a(old, token);
        }
    }
}
