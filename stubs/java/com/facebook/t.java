// Stand-in for the Facebook login SDK (not rebuilt), named in the style of the app's calls: why a
// login failed.
package com.facebook;

public class t extends RuntimeException {

    public t(String message) {
        super(message);
    }
}
