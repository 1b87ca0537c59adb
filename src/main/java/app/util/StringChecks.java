package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;

/**
 * Small checks used before sending requests: whether the device has a network connection, and
 * whether a string looks like an email address.
 */
public final class StringChecks {
    private StringChecks() {
    }

    /** True when there is an active network and it is connected (or connecting is done). */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; that case is treated as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * Same as isConnected: it checks the network, not a value.
     */
    public static boolean isValid(Context context) {
        return isConnected(context);
    }

    /** True for a non-empty string matching the usual email address pattern. */
    public static boolean isValidEmail(CharSequence text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * Same as isValidEmail.
     */
    public static boolean isEmail(CharSequence text) {
        return isValidEmail(text);
    }
}
