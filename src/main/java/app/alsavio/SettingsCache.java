package app.alsavio;

import android.content.Context;

/**
 * Process-wide access point of the drawer's services; it keeps only the application context.
 */
public final class SettingsCache {
    private static SettingsCache instance;

    public final Context appContext;

    private SettingsCache(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so only one instance is created. The first caller's context is used, and later
     * arguments are ignored.
     */
    public static synchronized SettingsCache getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsCache(context);
        }
        return instance;
    }
}
