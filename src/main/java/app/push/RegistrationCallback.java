package app.push;

/**
 * Completion hook that PushRegistrationListener calls at the end of each token handling, whatever
 * the outcome.
 */
public interface RegistrationCallback {
    void onFinished();
}
