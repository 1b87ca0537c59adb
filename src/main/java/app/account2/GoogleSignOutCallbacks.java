/*
 * Signs the user out of Google as soon as the client held in a GoogleClientHolder reports a
 * connection. The result goes to a SignOutResultCallback, and a suspended connection is ignored.
 */
package app.account2;

import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs out of Google once the client is connected.
 */
public final class GoogleSignOutCallbacks implements GoogleApiClient.ConnectionCallbacks {
  public final GoogleClientHolder clientHolder;

  @Override
  public final void onConnected(Bundle result) {
    SignOutResultCallback callback = new SignOutResultCallback();
    GoogleClientHolder holder = clientHolder;
    // The connection is checked again because signOut needs a connected client.
    if (holder.client.isConnected()) {
      Auth.GoogleSignInApi.signOut(holder.client).setResultCallback(callback);
    }
  }

  @Override
  public final void onConnectionSuspended(int i) {
  }

  public GoogleSignOutCallbacks(GoogleClientHolder holder) {
    this.clientHolder = holder;
  }
}
