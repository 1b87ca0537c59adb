package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's default preferences, reached through one process-wide instance. */
public final class AppPreferences {

    /** The preference file with what the settings screens store. */
    public static final class Settings {
        public final SharedPreferences preferences;

        public Settings(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    /**
     * volatile, so the double-checked lock publishes a fully built instance.
     */
    private static volatile AppPreferences instance;

    public final Settings settings;

    @SuppressWarnings("deprecation")
    public AppPreferences(Context context) {
        // Only the application context is used, so the singleton never holds an Activity.
        this(new Settings(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())));
    }

    /** The DI graph's form (ModuleProvider kind 23): settings over the default preferences. */
    public AppPreferences(Settings settings) {
        this.settings = settings;
    }

    public static AppPreferences getInstance(Context context) {
        AppPreferences result = instance;
        // The fast path takes no lock. The second check inside the lock lets only the first caller
        // build the instance; later callers' contexts are ignored.
        if (result == null) {
            synchronized (AppPreferences.class) {
                result = instance;
                if (result == null) {
                    result = new AppPreferences(context);
                    instance = result;
                }
            }
        }
        return result;
    }
}
