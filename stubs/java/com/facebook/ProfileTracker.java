// Stand-in for the Facebook login SDK (not rebuilt): the profile tracker, which hears each change
// of the current profile while it is started.
package com.facebook;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ProfileTracker {

    static final Set<ProfileTracker> started = new LinkedHashSet<>();

    /**
     * The current profile changed from the old one to the new one.
     */
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile newProfile);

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
