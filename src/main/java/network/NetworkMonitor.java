package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.display.RawDataProvider;

/**
 * Answers whether the device is online and whether the connection is unmetered (Wi-Fi), for
 * the gallery's prefetching decisions. The gallery presenters receive it in the slot of their
 * RawDataProvider.
 */
public class NetworkMonitor implements RawDataProvider {
    public final Context context;

    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** True on a connected network that isn't metered. */
    public boolean isUnmetered() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && isConnected() && !manager.isActiveNetworkMetered();
    }
}
