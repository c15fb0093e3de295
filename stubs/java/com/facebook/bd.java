// Stand-in for the Facebook login SDK (not rebuilt), under the name the app calls: the profile
// tracker, which hears each change of the current profile while it is started.
package com.facebook;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class bd {

    static final Set<bd> started = new LinkedHashSet<>();

    /**
     * The current profile changed from the old one to the new one.
     */
    protected abstract void a(bc oldProfile, bc newProfile);

    /** Starts tracking. */
    public void a() {
        started.add(this);
    }

    /** Stops tracking. */
    public void b() {
        started.remove(this);
    }
}
