// Stand-in for the Facebook SDK (not available here): sign-in is unavailable, so there is never a current access token.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** Always null: no Facebook session can exist here. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public interface AccessTokenRefreshCallback {
    }
}
