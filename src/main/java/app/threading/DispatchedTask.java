/*
 * Base for tasks that submit themselves to the scheduler and post follow-up work through the
 * executor.
 */
package app.threading;

import app.concurrent.MainThreadExecutor;

public abstract class DispatchedTask implements Runnable {

    public final MainThreadExecutor scheduler;

    public final PostingExecutor executor;

    public DispatchedTask(MainThreadExecutor scheduler, PostingExecutor executor) {
        this.scheduler = scheduler;
        this.executor = executor;
    }

    /**
     * The cast requires the executor to be a MainLooperExecutor.
     */
    public final void post(Runnable task) {
        ((MainLooperExecutor) executor).execute(task);
    }

    public final void submit() {
        scheduler.execute(this);
    }
}
