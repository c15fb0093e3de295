// Stand-in for the Facebook login SDK (not rebuilt), named in the style of the app's calls: the
// callback that hears how a login ended.
package com.facebook;

import com.facebook.login.s;

public interface q {

    /** Success: the new token and profile are current. */
    void a(s result);

    /** Cancelled. */
    void a();

    /** Failed. */
    void a(t error);
}
