/*
 * Names each pool thread "AsyncTask #n", numbering from 1 in creation order.
 */
package task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so threads created at the same moment never share a number.
        return new Thread(runnable, "AsyncTask #" + this.threadCount.getAndIncrement());
    }
}
