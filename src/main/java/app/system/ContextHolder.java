package app.system;

import android.content.Context;

/**
 * Keeps the application context for helpers that outlive any screen (notifiers, option builders).
 */
public class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
