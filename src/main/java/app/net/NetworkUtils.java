package app.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Whether a network is connected or connecting. Without the ACCESS_NETWORK_STATE permission
     * the state can't be read, and the network is assumed to be there.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Uses the application context when there is one, and falls back to the given context when
        // getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // With no connectivity service, the network is assumed present, as with a missing
            // permission, so callers still try the request.
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network means offline; a connecting network counts as available.
        return info != null && info.isConnectedOrConnecting();
    }
}
