/*
 * Wraps a SharedPreferences instance given at construction and exposes it unchanged.
 */
package app.feed3;

import android.content.SharedPreferences;

public final class SettingsStore {
    public final SharedPreferences prefs;

    public SettingsStore(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }
}
