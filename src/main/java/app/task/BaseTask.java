package app.task;

import app.concurrent.MainThreadExecutor;

import app.threading.MainLooperExecutor;

import app.threading.PostingExecutor;

/**
 * Holds the two executors tasks post to; main-thread work and background work go through separate
 * ones.
 */
public abstract class BaseTask extends app.media3.BaseTask {

    /** Runs its tasks off the main thread, on the coordinator's second worker pool. */
    public final MainThreadExecutor workExecutor;
    public final PostingExecutor mainExecutor;

    public BaseTask(MainThreadExecutor workExecutor, PostingExecutor mainExecutor) {
        this.workExecutor = workExecutor;
        this.mainExecutor = mainExecutor;
    }

    public final void postToWork(Runnable runnable) {
        workExecutor.execute(runnable);
    }

    /**
     * The cast requires mainExecutor to be a MainLooperExecutor; any other PostingExecutor throws
     * ClassCastException here.
     */
    public final void postToMain(Runnable runnable) {
        ((MainLooperExecutor) mainExecutor).execute(runnable);
    }

}
