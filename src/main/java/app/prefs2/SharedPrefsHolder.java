/*
 * Keeps the SharedPreferences passed in; the context argument is not stored.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsHolder {
    public final SharedPreferences prefs;
    
    public SharedPrefsHolder(Context context, SharedPreferences prefs) {
        this.prefs = prefs;
        context.getApplicationContext();
    }
}
