// Stand-in for the Facebook login SDK (not rebuilt): an access token, which names the user it was
// given to.
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Makes the token current and tells the started token trackers.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        // Trackers are called directly here; the SDK tells them through a local broadcast.
        for (AccessTokenTracker tracker
                : AccessTokenTracker.started.toArray(new AccessTokenTracker[0])) {
            tracker.onCurrentAccessTokenChanged(old, token);
        }
    }
}
