/*
 * Writes the crop screens' errors to Android's error log under one tag, with or without the
 * throwable's stack trace.
 */
package logging;

import android.util.Log;

/** Log output of the image crop screens. */
public final class Logger {
    public static final String TAG = "android-crop";

    private Logger() {
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
