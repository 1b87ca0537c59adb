package app.session;

/**
 * Told by the account session about sign-in changes: a session started (sign-in), ended
 * (sign-out), was updated (new tokens for the same user) or changed in any other way.
 */
public interface SessionListener {

    void onSessionStarted();

    void onSessionEnded();

    void onSessionUpdated();

    void onSessionChanged();
}
