package pool;

import android.graphics.Bitmap;

import crop.MultiListener;

/**
 * Key of a bitmap pool entry (size and config). Keys are reused: offer() returns this key to
 * the pool's key queue (a MultiListener of kind 18) when it is no longer needed.
 */
public final class PoolKey {
    public final MultiListener pool;
    /**
     * size and config are mutable so keys can be reused. Changing them while the key sits in a map
     * breaks lookups.
     */
    public int size;
    public Bitmap.Config config;

    public PoolKey(MultiListener pool) {
        this.pool = pool;
    }

    public void init(int size, Bitmap.Config config) {
        this.size = size;
        this.config = config;
    }

    public void offer() {
        // After offer() another user may re-init this key, so the caller must stop using it.
        pool.enqueue(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PoolKey)) {
            return false;
        }
        PoolKey other = (PoolKey) o;
        // config is compared by identity, which is sufficient for an enum.
        return size == other.size && config == other.config;
    }

    @Override
    public int hashCode() {
        // For example, size 100 with a null config gives 31 × 100 = 3100.
        return 31 * size + (config != null ? config.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "[" + size + "](" + config + ")";
    }
}
