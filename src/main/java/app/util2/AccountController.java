package app.util2;

import android.content.Context;

/**
 * The account component handed around by the DI graph and by {@link AppHelper#getInstance}.
 * Callers keep it as this type and cast it to {@link SessionManager}, the one implementation, when
 * they need more than the basics below.
 */
public interface AccountController {
    /** The application context. */
    Context getContext();

    /** The client of the account API (login, registration, token refresh). */
    DeviceAwareRequest getApiClient();

    /** The signed-in session (empty when logged out). */
    SessionStore getSessionStore();
}
