package app.util2;

/** The signed-in account as the profile screens see it (implemented by {@link SessionManager}). */
public interface UserAccount {
    /**
     * This is the live store, so changes made through it change the session itself.
     */
    SessionStore getSessionStore();

    boolean isLoggedIn();
}
