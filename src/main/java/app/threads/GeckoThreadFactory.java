/*
 * Creates threads in one of two kinds, chosen by the variant given at construction. Variant 0
 * wraps the task in IntAction and names the thread with a process-wide counter. Every other
 * variant returns an ImagePreloader for the task.
 */
package app.threads;

import app.actions.IntAction;

import preload.ImagePreloader;

import java.util.concurrent.ThreadFactory;

public final class GeckoThreadFactory implements ThreadFactory {
    /**
     * Shared by all instances and only advanced inside the synchronized getNextId, so names never
     * repeat within the process.
     */
    public static int threadCount;

    // 0 creates numbered worker threads, any other value creates preloader threads
    public final int variant;

    public GeckoThreadFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (variant) {
            case 0:
                return new Thread(
                        new IntAction(
                                r,
                                25
                        ),
                        "GeckoWorker_" + getNextId()
                );
            default:
                return new ImagePreloader(r);
        }
    }

    private static synchronized int getNextId() {
        // Post-increment returns the value before adding one.
        return threadCount++;
    }
}
