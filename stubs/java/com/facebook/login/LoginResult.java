// Stand-in for the Facebook login SDK (not rebuilt): the result of a successful login. When the
// callback hears it, the new token and profile are current.
package com.facebook.login;

/**
 * Holds nothing here; the SDK's LoginResult carries the new access token.
 */
public final class LoginResult {
}
