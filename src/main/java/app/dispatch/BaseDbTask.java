/*
 * Pairs the base task's main-thread and posting executors with a repository held as a plain
 * Object, which callers cast before use.
 */
package app.dispatch;

import app.concurrent.MainThreadExecutor;
import app.task.BaseTask;
import app.threading.PostingExecutor;

public final class BaseDbTask extends BaseTask {

    public final Object repository;

    public BaseDbTask(MainThreadExecutor mainThreadExecutor, PostingExecutor postingExecutor, Object repository) {
        super(mainThreadExecutor, postingExecutor);
        this.repository = repository;
    }
}
