package app.tasks;

import app.session.SessionListener;

/**
 * A background job the session controls: run it, cancel it, pause it while the user is away, and
 * resume it (e.g. start syncing again) when the user is back.
 */
public interface TaskControl extends Runnable, SessionListener {

    void cancel();

    void pause();

    void resume();

    /*
     * As a session listener (AccountManager.addListener) the job is run when the user logs out,
     * cancelled when the session expires, resumed on login and paused when the account is updated.
     */
    @Override
    default void onSessionEnded() {
        // run() executes directly on the thread that delivers the session event; nothing here
        // hands it to an executor.
        run();
    }

    @Override
    default void onSessionChanged() {
        cancel();
    }

    @Override
    default void onSessionStarted() {
        resume();
    }

    @Override
    default void onSessionUpdated() {
        pause();
    }
}
