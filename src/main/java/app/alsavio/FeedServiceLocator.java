package app.alsavio;

import android.content.Context;

/**
 * Process-wide access point of the news feed services; it keeps only the application context,
 * so the screens that use it are not retained.
 */
public final class FeedServiceLocator {
    private static FeedServiceLocator instance;

    public final Context appContext;

    private FeedServiceLocator(Context context) {
        // Only the application context is kept, whichever context the caller passes.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one instance. Later calls do not use their
     * context argument.
     */
    public static synchronized FeedServiceLocator getInstance(Context context) {
        if (instance == null) {
            instance = new FeedServiceLocator(context);
        }
        return instance;
    }
}
