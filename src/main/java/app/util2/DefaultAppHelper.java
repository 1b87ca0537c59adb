package app.util2;

/** Access to the session for the settings screen (implemented by {@link SessionManager}). */
public interface DefaultAppHelper {
    SessionStore getSessionStore();
}
