// Stand-in for the Facebook SDK (not available here): token refresh does nothing.
package com.facebook;

public final class AccessTokenManager {
    /** Minified refresh helper: no token exists, so nothing is refreshed. */
    public static void b(AccessTokenManager manager, AccessToken.AccessTokenRefreshCallback callback) {
    }
}
