package app.image;

import android.os.Process;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs image jobs (download and decode) on a small pool of background threads with lowered
 * priority, so they don't compete with the UI thread.
 */
public final class ImageExecutor {

    public static final int DEFAULT_THREADS = 3;

    private final ThreadPoolExecutor pool;

    public ImageExecutor() {
        this(DEFAULT_THREADS);
    }

    public ImageExecutor(int threads) {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(() -> {
                // This is set inside the thread's own runnable because setThreadPriority applies
                // to the calling thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, "image-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // Core and maximum sizes are equal and the queue is unbounded, so extra jobs wait instead
        // of being rejected.
        this.pool = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        // Idle threads end after 30 s, so an app without images keeps no threads.
        this.pool.allowCoreThreadTimeOut(true);
    }

    /** Queues the job; the returned future can cancel it while it waits or runs. */
    public Future<?> submit(Runnable job) {
        return this.pool.submit(job);
    }

    public void shutdown() {
        // Interrupts running jobs and drops queued ones; the pool accepts no jobs afterwards.
        this.pool.shutdownNow();
    }
}
