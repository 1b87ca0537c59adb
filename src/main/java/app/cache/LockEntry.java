package app.cache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock held per cache key while an entry is written, with the number of threads that currently
 * want it; entries are pooled by {@link LockManager}.
 */
public final class LockEntry {
    /**
     * Threads holding or waiting for lock; an entry goes back to the pool only when this is zero.
     */
    public final Lock lock = new ReentrantLock();
    public int count;
}
