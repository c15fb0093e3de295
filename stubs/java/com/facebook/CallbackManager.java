// Stand-in for the Facebook login SDK (not rebuilt): the callback manager, which hands an activity
// result to the handler registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {

    public interface Handler {
        void handle(int resultCode, Intent data);
    }

    public static final class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, Handler> handlers = new HashMap<>();

    public void register(int requestCode, Handler handler) {
        handlers.put(requestCode, handler);
    }

    /**
     * Hands the result on; a request code that nothing registered is left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK's onActivityResult returns whether a registered callback took the result; this
        // one returns nothing.
        Handler handler = handlers.get(requestCode);
        if (handler != null) {
            handler.handle(resultCode, data);
        }
    }
}
