// Stand-in for the Facebook login SDK (not rebuilt), under the name the app calls: the factory of
// callback managers.
package com.facebook;

public final class o {

    public static n a() {
        return new n();
    }
}
