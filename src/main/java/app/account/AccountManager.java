package app.account;

import app.session.SessionListener;
import app.util2.SessionStore;

/**
 * The signed-in account: its stored session and listeners for session changes.
 * Implemented by the app's session manager.
 */
public interface AccountManager {
    SessionStore getSessionStore();

    boolean isLoggedIn();

    void addListener(SessionListener listener);
}
