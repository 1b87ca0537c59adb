/*
 * Base for tasks run through DispatchedTask with the given executors, carrying a public
 * PlaybackHost callback field that subclasses or callers can set.
 */
package app.task3;

import app.concurrent.MainThreadExecutor;
import app.feedback.PlaybackHost;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

public abstract class BaseTask extends DispatchedTask {
    public PlaybackHost callback;

    public BaseTask(MainThreadExecutor executor, PostingExecutor postingExecutor) {
        super(executor, postingExecutor);
    }
}
