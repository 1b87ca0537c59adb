package app.callback3;

/**
 * Handle to the app-wide settings shared by the data services (chat, emoticons, feed); one
 * instance is created by the core service factory and passed to each of them.
 */
public final class AppSettings {
    /**
     * Holds no state; the instance only serves as the handle passed to each service.
     */
    public AppSettings() {
    }
}
