/*
 * Runs work once on a pool thread and reports back through a static Handler. execute accepts only
 * status 1, sets status 2 and calls onPreExecute on the caller's thread. It then stores params in
 * the worker and submits the FutureTask. The worker runs doInBackground and posts the result; the
 * handler runs onPostExecute and sets status 3. Progress goes through the same handler as message
 * 2.
 */
package task;

import app.display.DisplayModeResolver;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {

    /**
     * The no-argument Handler constructor binds to the Looper of whichever thread first loads this
     * class.
     */
    public static final TaskHandler HANDLER = new TaskHandler();
    public static final ThreadPoolExecutor THREAD_POOL;
    public static volatile ThreadPoolExecutor defaultExecutor;

    static {
        ThreadFactory threadFactory = new TaskThreadFactory();
        BlockingQueue workQueue = new LinkedBlockingQueue(10);
        // There are 5 core threads and at most 128, with 1 s keep-alive and room for 10 queued
        // tasks. Extra threads start only once the queue is full, and beyond 128 running plus 10
        // queued tasks execute throws RejectedExecutionException.
        THREAD_POOL = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, workQueue,
                threadFactory);
        defaultExecutor = THREAD_POOL;
    }

    /**
     * Starts at 1; execute sets it to 2 and TaskHandler sets it to 3 on the final message.
     */
    public volatile int status = 1;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AtomicBoolean started = new AtomicBoolean();
    public final TaskWorker worker = new TaskWorker(this);
    public final TaskFuture future = new TaskFuture(this, this.worker);

    public abstract Object doInBackground(Object... params);

    public abstract void onPostExecute(Object result);

    public final void execute(Executor executor, Object... params) {
        if (this.status != 1) {
            int resolved = DisplayModeResolver.resolveStatus(this.status);
            if (resolved == 1) {
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            } else if (resolved == 2) {
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        // Set before onPreExecute, so calling execute again from inside it fails the check above.
        this.status = 2;
        onPreExecute();
        this.worker.params = params;
        executor.execute(this.future);
    }

    public void onProgressUpdate(Object... values) {
    }

    public void onPreExecute() {
    }

    public final void publishProgress(Object... values) {
        // Once cancelled, progress values are dropped rather than posted.
        if (!this.cancelled.get()) {
            TaskResult taskResult = new TaskResult(this, values);
            HANDLER.obtainMessage(2, taskResult).sendToTarget();
        }
    }
}
