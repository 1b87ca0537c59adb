package app.ui2;

/**
 * Singleton marker for the app's screen navigation (the back stacks built for notifications
 * refer to it before adding each screen).
 */
public final class AppScreens {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    public static final AppScreens instance = new AppScreens();

    private AppScreens() {
    }
}
