/*
 * Holds a SharedPreferences instance. The activity and context constructors both resolve the app's
 * default preferences, so every instance reads the same store.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

public final class Prefs {

    public final SharedPreferences preferences;

    public Prefs(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    public Prefs(FragmentActivity activity) {
        this(PreferenceManager.getDefaultSharedPreferences(activity));
    }

    public Prefs(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
