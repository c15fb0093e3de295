// Stand-in for the Facebook login SDK (not rebuilt): the access token tracker, which hears each
// change of the current token while it is started.
package com.facebook;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AccessTokenTracker {

    static final Set<AccessTokenTracker> started = new LinkedHashSet<>();

    /**
     * The current token changed from the old one to the new one.
     */
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);

    /**
     * Unlike the SDK, construction here does not start tracking.
     */
    public void startTracking() {
        started.add(this);
    }

    public void stopTracking() {
        started.remove(this);
    }
}
