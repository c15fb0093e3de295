// Stand-in for the Facebook login SDK (not rebuilt): why a login failed.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
