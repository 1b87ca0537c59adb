// Stand-in for Google Sign-In (not available here): the outcome of a sign-in; success only with an account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult implements Result {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return account != null && status.getStatusCode() <= 0;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
