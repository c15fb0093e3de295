// Stand-in for the Facebook login SDK (not rebuilt): initialising the SDK. The login manager is to
// be had only after it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    /**
     * Initialises the SDK for the application of the given context.
     */
    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
