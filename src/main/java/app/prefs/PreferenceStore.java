package app.prefs;

import android.content.SharedPreferences;

/**
 * The app's default preferences as a feed screen keeps them for its presenter.
 */
public final class PreferenceStore {
    /**
     * Stored as passed in, not copied; the presenter reads and writes this instance.
     */
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
