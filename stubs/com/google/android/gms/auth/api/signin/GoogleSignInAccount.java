// Stand-in for Google Sign-In (not available here): the signed-in account that the sign-in screen's result carries, with its ID token.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    /** The string extra of the sign-in screen's result intent that holds the account's ID token. */
    public static final String EXTRA_ID_TOKEN = "idToken";

    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
