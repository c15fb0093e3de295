// Stand-in for the Facebook login SDK (not rebuilt), under the name the app calls: the access
// token tracker, which hears each change of the current token while it is started.
package com.facebook;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class k {

    static final Set<k> started = new LinkedHashSet<>();

    /**
     * The current token changed from the old one to the new one.
     */
    protected abstract void a(a oldToken, a newToken);

    /** Starts tracking. */
    public void a() {
        started.add(this);
    }

    /** Stops tracking. */
    public void b() {
        started.remove(this);
    }
}
