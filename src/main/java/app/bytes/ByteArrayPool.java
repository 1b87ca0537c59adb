package app.bytes;

import java.util.ArrayDeque;

/**
 * Process-wide pool of 64 KiB byte buffers for decoding and copying streams; it keeps at most
 * 32 idle buffers (2 MiB). The three static names refer to the same pool.
 */
public final class ByteArrayPool {
    public static final int BUFFER_SIZE = 64 * 1024;
    private static final int MAX_POOLED = 32;

    public static final ByteArrayPool instance = new ByteArrayPool();
    public static final ByteArrayPool INSTANCE = instance;
    public static final ByteArrayPool shared = instance;

    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>(MAX_POOLED);

    private ByteArrayPool() {
    }

    /** A pooled buffer, or a new one when the pool is empty. */
    public byte[] acquire() {
        byte[] buffer;
        synchronized (this.buffers) {
            buffer = this.buffers.poll();
        }
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

    public byte[] obtain() {
        return acquire();
    }

    /** Takes a buffer back; buffers of another size, or beyond the pool's limit, are dropped. */
    public boolean release(byte[] buffer) {
        if (buffer == null || buffer.length != BUFFER_SIZE) {
            return false;
        }
        synchronized (this.buffers) {
            if (this.buffers.size() < MAX_POOLED) {
                this.buffers.offer(buffer);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        synchronized (this.buffers) {
            this.buffers.clear();
        }
    }
}
