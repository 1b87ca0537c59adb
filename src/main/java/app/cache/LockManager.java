package app.cache;

import java.util.ArrayDeque;

/**
 * Pool of {@link LockEntry} objects, so write locks are not allocated per cache write; it keeps
 * at most 10 idle entries.
 */
public final class LockManager {
    /**
     * Pool cap; entries released while the pool is full are not kept and are left to the garbage
     * collector.
     */
    private static final int MAX_POOLED = 10;

    public final int kind;
    private final ArrayDeque<LockEntry> pool = new ArrayDeque<>();

    public LockManager(int kind) {
        this.kind = kind;
    }

    /** An idle entry from the pool, or a new one. */
    public LockEntry obtain() {
        LockEntry entry;
        // Only the poll is locked; a new entry is allocated outside the lock.
        synchronized (this.pool) {
            entry = this.pool.poll();
        }
        return entry != null ? entry : new LockEntry();
    }

    /** Takes an entry back once no thread holds or waits for it. */
    public void release(LockEntry entry) {
        synchronized (this.pool) {
            // With 10 idle entries already pooled, the entry is dropped instead.
            if (this.pool.size() < MAX_POOLED) {
                this.pool.offer(entry);
            }
        }
    }
}
