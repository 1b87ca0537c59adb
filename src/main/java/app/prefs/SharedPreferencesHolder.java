/*
 * Keeps one SharedPreferences instance in a final field so it can be passed around as a single
 * object.
 */
package app.prefs;

import android.content.SharedPreferences;

/** Thin wrapper around SharedPreferences */
public final class SharedPreferencesHolder {
    public final SharedPreferences prefs;

    public SharedPreferencesHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
