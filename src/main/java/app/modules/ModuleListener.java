package app.modules;

/**
 * Told about changes of the signed-in session by the session manager.
 */
public interface ModuleListener {

    /**
     * A session started; onLogout is its counterpart, separate from onSessionExpired.
     */
    void onLogin();

    void onLogout();

    /** The signed-in user's account data changed (name, avatar, settings...). */
    void onAccountChanged();

    /** The server no longer accepts the session; the user has to sign in again. */
    void onSessionExpired();
}
