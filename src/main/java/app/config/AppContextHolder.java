/*
 * Holds a mutable Context slot next to a shared default ResponseUtils built with 0.
 */
package app.config;

import android.content.Context;

import app.ads2.ResponseUtils;

public final class AppContextHolder {
    public static final ResponseUtils DEFAULT_CONFIG = new ResponseUtils(0);
    public Context context;
}
