package app.di;

import android.content.Context;

import com.pelrano.memedroid.framework.App;

/**
 * App-wide configuration provided by the DI graph; gives its users the application context (e.g.
 * to place temporary files in the app's cache).
 */
public final class AppConfig implements AlarmLauncher {
    public final Context context;

    /** Uses the running application's context; the Application must already exist. */
    public AppConfig() {
        this(App.instance);
    }

    public AppConfig(Context context) {
        // Keeps the application context so a short-lived context such as an Activity is not held;
        // falls back to context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
