package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Wraps a stream so that read errors don't escape: a failed read or skip is reported as the end of
 * the stream and the error is kept in {@link #exception}. Decoders (BitmapFactory) swallow
 * exceptions of the streams they read, so the caller checks the field after decoding instead.
 * Instances are pooled: get one with {@link #obtain(InputStream)} and hand it back with
 * {@link #release()}.
 */
public final class ExceptionCatchingStream extends InputStream {

    /**
     * One pool for all threads, guarded by locking on it; it grows as wrappers are released.
     */
    private static final Queue<ExceptionCatchingStream> POOL = new ArrayDeque<>(0);

    public InputStream wrapped;
    /** The first error a read or skip ran into, or null. */
    public IOException exception;

    ExceptionCatchingStream() {
    }

    public static ExceptionCatchingStream obtain(InputStream toWrap) {
        ExceptionCatchingStream stream;
        synchronized (POOL) {
            // Only the take is locked; an empty pool gives null and a new wrapper is made outside
            // the lock.
            stream = POOL.poll();
        }
        if (stream == null) {
            stream = new ExceptionCatchingStream();
        }
        // Starts without an error only because release cleared it; a new wrapper has none.
        stream.wrapped = toWrap;
        return stream;
    }

    /** Drops the wrapped stream and the error and returns this wrapper to the pool. */
    public void release() {
        // The wrapped stream is not closed here. After this call the wrapper may be handed to
        // another caller by obtain, so it must not be used again.
        this.exception = null;
        this.wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    /**
     * Unlike reads and skip, these pass their IOExceptions through unchanged.
     */
    @Override
    public int available() throws IOException {
        return this.wrapped.available();
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        this.wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public int read() {
        try {
            return this.wrapped.read();
        } catch (IOException e) {
            // Returning -1 makes the decoder stop as at a normal end; only the exception field
            // tells the two apart.
            this.exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return this.wrapped.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        try {
            return this.wrapped.read(buffer, offset, count);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public long skip(long byteCount) {
        try {
            return this.wrapped.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            // A failed skip reports 0 bytes skipped, since skip has no end marker.
            return 0;
        }
    }
}
