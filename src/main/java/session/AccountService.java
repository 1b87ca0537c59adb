package session;

import app.util2.SessionStore;

/** The account side of the app helper: gives access to the stored session (login token etc.). */
public interface AccountService {
    /**
     * The store holding the login session of the current account.
     */
    SessionStore getSessionStore();
}
