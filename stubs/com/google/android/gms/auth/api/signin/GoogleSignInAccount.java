// Stand-in for Google Sign-In (not available here): a signed-in account; never produced, since sign-in always fails.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }

    public String getIdToken() {
        return null;
    }
}
