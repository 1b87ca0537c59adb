package app.exec;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A shared background pool on which account tasks (AsyncTasks) are run with executeOnExecutor.
 */
public final class ExecutorPool {
    public final Executor executor;

    public ExecutorPool(Executor executor) {
        this.executor = executor;
    }

    /** A pool of up to threads workers; idle threads end after 10 seconds. */
    public static ExecutorPool create(int threads) {
        // Core and maximum sizes are equal and the queue is unbounded, so tasks beyond threads
        // wait in the queue instead of adding workers.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Core threads also time out, so an idle pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return new ExecutorPool(pool);
    }
}
