package app.tasks;

/**
 * A background job the session controls: run it, cancel it, pause it while the user is away, and
 * resume it (e.g. start syncing again) when the user is back.
 */
public interface TaskControl extends Runnable {

    void cancel();

    void pause();

    void resume();
}
