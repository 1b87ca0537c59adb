package app.manager;

import android.content.Context;

/**
 * Base of the managers that keep per-account data in sync with the server (ignored users and the
 * like). They are dropped with {@link #clear()} on logout and forced to sync soon with
 * {@link #resetThrottle()}.
 */
public abstract class BaseManager {

    /** The application context, safe to keep for the process lifetime. */
    public final Context context;

    protected BaseManager(Context context) {
        // Keeps the application context when there is one, so a manager never holds an activity.
        // Otherwise it keeps the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Deletes the local data of the signed-in account. */
    public abstract void clear();

    /** Lets the next sync run at once instead of waiting for the throttle interval. */
    public abstract void resetThrottle();
}
