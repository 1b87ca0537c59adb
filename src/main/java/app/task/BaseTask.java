package app.task;

import app.concurrent.MainThreadExecutor;

import app.threading.MainLooperExecutor;

import app.threading.PostingExecutor;

/**
 * Holds the two executors tasks post to; main-thread work and background work go through separate
 * ones.
 */
public abstract class BaseTask extends app.media3.BaseTask {

    public final MainThreadExecutor mainExecutor;
    public final PostingExecutor workExecutor;

    public BaseTask(MainThreadExecutor mainExecutor, PostingExecutor workExecutor) {
        this.mainExecutor = mainExecutor;
        this.workExecutor = workExecutor;
    }

    public final void postToMain(Runnable runnable) {
        mainExecutor.execute(runnable);
    }

    /**
     * The cast requires workExecutor to be a MainLooperExecutor; any other PostingExecutor throws
     * ClassCastException here.
     */
    public final void postToWork(Runnable runnable) {
        ((MainLooperExecutor) workExecutor).execute(runnable);
    }

}
