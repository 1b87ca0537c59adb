package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's local data: the application context and its default preferences. */
public final class LocalDataSource {
    public final Context context;
    public final SharedPreferences preferences;

    public LocalDataSource(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }
}
