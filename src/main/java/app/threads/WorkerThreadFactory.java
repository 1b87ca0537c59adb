package app.threads;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the app's pool threads and runs them at background priority, so they do not compete with
 * the UI thread. Kind 0 makes the general worker threads.
 */
public final class WorkerThreadFactory implements ThreadFactory {

    public final int kind;
    private final AtomicInteger count = new AtomicInteger();

    public WorkerThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable background = new Runnable() {
            @Override
            public void run() {
                // This is called inside the new thread, because setThreadPriority without a thread
                // id applies to the calling thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        };
        // Numbering is per factory and starts at 1, e.g. worker-0-1, worker-0-2.
        Thread thread = new Thread(background, "worker-" + this.kind + "-" + this.count.incrementAndGet());
        // Non-daemon, so a running worker keeps the process's VM alive.
        thread.setDaemon(false);
        return thread;
    }
}
