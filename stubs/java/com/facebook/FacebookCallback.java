// Stand-in for the Facebook login SDK (not rebuilt): the callback that hears how a login ended.
package com.facebook;

public interface FacebookCallback<RESULT> {

    /** Success: the new token and profile are current. */
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
