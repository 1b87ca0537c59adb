// Stand-in for the Facebook SDK (not available here): an access token as a login result carries it; there is never a current one.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** Always null: the stand-in keeps no session. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public interface AccessTokenRefreshCallback {
    }
}
