package app.account2;

import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connection callbacks of the Google sign-in client. Once connected, a Google account cached by
 * an earlier sign-in is signed out, so the next sign-in shows the account chooser; a suspended
 * connection is re-established.
 */
public final class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final GoogleClientHolder holder;

    public GoogleConnectionCallbacks(GoogleClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Read from the holder at every call rather than kept here. A null client is ignored.
        GoogleApiClient client = this.holder.client;
        if (client != null && client.isConnected()) {
            // Sign-out is asynchronous and its outcome goes to SignOutResultCallback.
            Auth.GoogleSignInApi.signOut(client).setResultCallback(new SignOutResultCallback());
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        GoogleApiClient client = this.holder.client;
        if (client != null) {
            // A successful reconnect calls onConnected again, so the cached account is signed out
            // once more.
            client.connect();
        }
    }
}
