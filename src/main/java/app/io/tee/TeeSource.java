/*
 * Passes reads from an upstream source through to the caller and copies each chunk into a cache
 * sink as it goes. Exhausting the source closes the sink. A read failure aborts the cache request.
 * Closing early either lets the source finish within a short window or aborts the request.
 */
package app.io.tee;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.cache.CacheRequest;
import net.util.TimeoutUtil;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public final class TeeSource implements Source {
    public final BufferedSource source;

    public final CacheRequest cacheRequest;
    public final BufferedSink cacheBody;
    /**
     * Set before the first abort or sink close, so each of these runs at most once whichever path
     * reaches it first.
     */
    public boolean hasFinished;

    public TeeSource(BufferedSource source, CacheRequest cacheRequest, BufferedSink cacheBody) {
        this.source = source;
        this.cacheRequest = cacheRequest;
        this.cacheBody = cacheBody;
    }

    @Override
    public final long read(Buffer buffer, long byteCount) throws IOException {
        long readBytes;
        try {
            readBytes = source.read(buffer, byteCount);
        } catch (IOException e) {
            if (!hasFinished) {
                hasFinished = true;
                cacheRequest.abort();
            }
            throw e;
        }

        // Source.read appends new bytes at the end of buffer, so the copy below starts at
        // buffer.size() - readBytes. With 10 bytes already buffered and 5 read, size is 15 and
        // bytes 10 to 14 go to the sink.
        BufferedSink sink = this.cacheBody;

        if (readBytes == -1) { // exhausted
            if (!hasFinished) {
                hasFinished = true;
                sink.close();
            }
            return -1;
        }

        // copy the bytes just read into the sink's buffer
        buffer.copyTo(sink.buffer(), buffer.size() - readBytes, readBytes);
        // emit the completed segments
        sink.emitCompleteSegments();

        return readBytes;
    }

    @Override
    public final Timeout timeout() {
        return source.timeout();
    }

    @Override
    public final void close() throws IOException {
        if (!hasFinished) {
            boolean shouldTimeout;
            try {
                // Anything other than a true result, including an IOException, aborts the cache
                // request before the upstream source is closed.
                shouldTimeout = TimeoutUtil.discard(this, 100, TimeUnit.MILLISECONDS);
            } catch (IOException e) {
                shouldTimeout = false;
            }

            if (!shouldTimeout) {
                hasFinished = true;
                cacheRequest.abort();
            }
        }
        source.close();
    }

}
