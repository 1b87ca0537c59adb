package app.ui2;

/**
 * Singleton marker for the app-wide item actions (open a profile, save an item) that the feed
 * listeners refer to before acting.
 */
public final class AppSingletons {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    public static final AppSingletons instance = new AppSingletons();

    private AppSingletons() {
    }
}
