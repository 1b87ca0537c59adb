package app.config;

import android.content.SharedPreferences;

import app.ads2.ResponseUtils;
import app.ads4.AdConfigStore;
import app.inject.Provider2;

import app.util3.SessionStore;

/**
 * Provider of stores kept in the app's default shared preferences, which come from
 * preferencesProvider; kind selects the store:
 * <ul>
 * <li>3: the stored ad configuration (AdConfigStore);</li>
 * <li>5: the signed-in session (SessionStore).</li>
 * </ul>
 * Each call builds a new store; callers wanting one shared instance wrap the provider in a scoped
 * one.
 */
public final class SingletonProvider implements Provider2 {
    public final Provider2 preferencesProvider;
    public final int kind;

    public SingletonProvider(Provider2 preferencesProvider, int kind) {
        this.preferencesProvider = preferencesProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 3:
                return new AdConfigStore((SharedPreferences) preferencesProvider.get(), new ResponseUtils(0));
            case 5:
                return new SessionStore((SharedPreferences) preferencesProvider.get());
            default:
                // The stores of kinds 0, 1, 2 and 4 are not known from their users.
                throw new IllegalStateException("No binding known for preference store kind " + kind);
        }
    }
}
