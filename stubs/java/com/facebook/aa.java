// Stand-in for the Facebook login SDK (not rebuilt), under the name the app calls: initialising
// the SDK. The login manager is to be had only after it.
package com.facebook;

import android.content.Context;

public final class aa {

    private static Context applicationContext;

    /**
     * Initialises the SDK for the application of the given context.
     */
    public static void a(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
