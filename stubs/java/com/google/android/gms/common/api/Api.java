// Stand-in for the Google sign-in service (not rebuilt): names an API that a GoogleApiClient takes
// with its options.
package com.google.android.gms.common.api;

public final class Api<O> {
}
