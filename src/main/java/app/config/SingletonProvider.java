package app.config;

import android.content.SharedPreferences;

import app.ads2.ResponseUtils;
import app.ads4.AdConfigStore;
import app.inject.Provider2;
import app.prefs.SharedPreferencesHolder;
import app.storage.PushStorage;
import prefs.AppPreferences;

import app.util3.SessionStore;

/**
 * Provider of stores kept in the app's default shared preferences, which come from
 * preferencesProvider; kind selects the store:
 * <ul>
 * <li>0: the push registration status (PushStorage);</li>
 * <li>2: the settings screens' preferences (AppPreferences.Settings);</li>
 * <li>3: the stored ad configuration (AdConfigStore);</li>
 * <li>4: the preferences themselves, wrapped (SharedPreferencesHolder, the ad state's preferences);</li>
 * <li>5: the signed-in session (SessionStore).</li>
 * </ul>
 * Each call builds a new store; callers wanting one shared instance wrap the provider in a scoped
 * one.
 */
public final class SingletonProvider implements Provider2 {
    public final Provider2 preferencesProvider;
    public final int kind;

    /**
     * preferencesProvider must give SharedPreferences; it is asked again on every get.
     */
    public SingletonProvider(Provider2 preferencesProvider, int kind) {
        this.preferencesProvider = preferencesProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Every kind reads the preferences at call time and wraps them in a new store.
        switch (kind) {
            case 0:
                return new PushStorage((SharedPreferences) preferencesProvider.get());
            case 2:
                return new AppPreferences.Settings((SharedPreferences) preferencesProvider.get());
            case 3:
                // Each ad store gets its own new ResponseUtils.
                return new AdConfigStore((SharedPreferences) preferencesProvider.get(), new ResponseUtils(0));
            case 4:
                return new SharedPreferencesHolder((SharedPreferences) preferencesProvider.get());
            case 5:
                return new SessionStore((SharedPreferences) preferencesProvider.get());
            // Kind 1, and any kind above 5, fails here instead of returning null.
            default:
                // The store of kind 1 is not known from its users.
                throw new IllegalStateException("No binding known for preference store kind " + kind);
        }
    }
}
