/*
 * Tracks whether the device has a connected active network while its owner is started. onStart
 * reads the current state and registers a ConnectivityReceiver; onStop unregisters it. The
 * receiver writes isConnected back into this monitor and reads requestManager, so both fields are
 * shared between the two classes.
 */
package app.network2;

import crop.MultiListener;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityMonitor implements LifecycleTarget {
  /**
   * Built once per monitor, so onStop unregisters the same instance that onStart registered.
   */
  public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
  public final Context appContext;
  public final MultiListener requestManager;

  public boolean isRegistered;
  public boolean isConnected;

  public ConnectivityMonitor(Context context, MultiListener requestManager) {
    this.appContext = context.getApplicationContext();
    this.requestManager = requestManager;
  }

  @Override
  public void onStart() {
    // The guard means repeated onStart calls register the receiver only once.
    if (!isRegistered) {
      ConnectivityManager connectivityManager = (ConnectivityManager)
          appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      // Set before registering, so the receiver's first broadcast compares against the real
      // starting state. A null active network counts as disconnected.
      isConnected = networkInfo != null && networkInfo.isConnected();

      IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      appContext.registerReceiver(connectivityReceiver, intentFilter);
      isRegistered = true;
    }
  }

  @Override
  public void onStop() {
    if (isRegistered) {
      appContext.unregisterReceiver(connectivityReceiver);
      isRegistered = false;
    }
  }

  @Override
  public void onDestroy() {
  }
}
