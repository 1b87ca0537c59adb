/*
 * Reports whether the active network is connected, using the system connectivity service.
 */
package com.tappx.ads;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private final Context context;

    public NetworkChecker(Context ctx) {
        this.context = ctx;
    }

    public boolean isNetworkAvailable() {
        // Without ACCESS_NETWORK_STATE the state cannot be read, so the network is assumed
        // available and true is returned.
        if (!Permissions.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as unavailable.
        boolean networkAvailable = (activeNetwork != null && activeNetwork.isConnected());
        return networkAvailable;
    }
}
