package app.media3;

import android.content.Context;

/**
 * Base of the small API clients (push registration and the like): subclasses hold their API
 * configuration and send one kind of request each.
 *
 * Also keeps the app-wide {@link LanguagePreferences} (R8 merged that accessor into this class).
 */
public abstract class BaseTask {

    /**
     * volatile is needed for the double-checked locking below. Without it, another thread could
     * see a reference to a partly constructed instance.
     */
    private static volatile LanguagePreferences instance;

    protected BaseTask() {
    }

    /** The shared preferences wrapper of the application, created on first use. */
    public static LanguagePreferences getInstance(Context context) {
        LanguagePreferences result = instance;
        if (result == null) {
            synchronized (BaseTask.class) {
                // Read again under the lock, because another thread may have created the instance
                // between the first check and taking the lock.
                result = instance;
                if (result == null) {
                    // LanguagePreferences keeps only the application context.
                    result = new LanguagePreferences(context);
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Same instance as getInstance. Only the first caller's context is used; later contexts are
     * ignored.
     */
    public static LanguagePreferences getLanguagePreferences(Context context) {
        return getInstance(context);
    }
}
