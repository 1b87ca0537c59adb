package config;

import android.content.Context;

import app.config.AppContextHolder;

/** Hands out the process-wide {@link AppContextHolder}, bound to the application context. */
public final class AppContextProvider {
    private static AppContextHolder instance;

    private AppContextProvider() {
    }

    public static synchronized AppContextHolder get(Context context) {
        // Only the first call creates the holder; synchronized so two threads can't both create
        // one.
        if (instance == null) {
            AppContextHolder holder = new AppContextHolder();
            // The application context is kept, so later calls ignore whatever context they pass.
            holder.context = context.getApplicationContext();
            instance = holder;
        }
        return instance;
    }
}
