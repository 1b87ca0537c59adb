package runnables;

import app.background.MemeMakerLoadTask;

import async.ResultCallback;

/**
 * Delivers the outcome of a background load on the main thread to the task's target (the
 * task's ResultCallback): kind 1 the loaded items (onSuccess), kind 2 the failure (onFailure).
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final MemeMakerLoadTask task;
    public final Object argument;

    public ActionRunnable(int kind, MemeMakerLoadTask task, Object argument) {
        this.kind = kind;
        this.task = task;
        this.argument = argument;
    }

    @Override
    public void run() {
        // The target is read when this runs on the main thread, not when it was posted, so a
        // screen gone in between gets nothing.
        Object target = task.target;
        if (!(target instanceof ResultCallback)) {
            // No receiver (the screen is gone): the result is dropped.
            return;
        }
        ResultCallback callback = (ResultCallback) target;
        // Any kind other than 1 is delivered as a failure.
        if (kind == 1) {
            callback.onSuccess(argument);
        } else {
            callback.onFailure(argument);
        }
    }
}
