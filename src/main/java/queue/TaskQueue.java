package queue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * State of the news-feed notification job that lives in the app's default shared preferences
 * (e.g. the time of the last item the user was notified about).
 */
public class TaskQueue {
    public final Context context;
    public final SharedPreferences preferences;

    public TaskQueue(Context context) {
        // Falls back to the given context when no application context is returned.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This is the app's default preference file, shared with any other code that uses the
        // default file.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }
}
