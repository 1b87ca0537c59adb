package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps reads within the limit of the last {@link #mark(int)}: once the marked number of bytes has
 * been read, further reads report the end of the stream, so a later {@link #reset()} still works
 * on a buffered stream that only holds that many bytes.
 */
public final class MarkLimitedStream extends FilterInputStream {

    /**
     * No mark is active, or reset was called since: reads are not limited.
     */
    private static final int UNSET = Integer.MIN_VALUE;
    private static final int END_OF_STREAM = -1;

    private int available = UNSET;

    public MarkLimitedStream(InputStream in) {
        super(in);
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // Counts down from the limit; mark(1024) then a 1000-byte read leaves 24, so later reads
        // get at most 24 bytes.
        this.available = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (bytesToRead(1) == END_OF_STREAM) {
            return END_OF_STREAM;
        }
        int result = super.read();
        updateAvailable(1);
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        // The cast is safe: bytesToRead returns count, the int limit, or -1.
        int toRead = (int) bytesToRead(count);
        if (toRead == END_OF_STREAM) {
            return END_OF_STREAM;
        }
        // The stream may return fewer bytes than asked for, or -1; updateAvailable ignores -1.
        int read = super.read(buffer, offset, toRead);
        updateAvailable(read);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // Reads are unlimited again until the next mark.
        this.available = UNSET;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long toSkip = bytesToRead(byteCount);
        if (toSkip == END_OF_STREAM) {
            // At the limit nothing is skipped; 0 is how skip says so.
            return 0;
        }
        long skipped = super.skip(toSkip);
        updateAvailable(skipped);
        return skipped;
    }

    @Override
    public int available() throws IOException {
        // Never reports more bytes than may still be read before the limit.
        return this.available == UNSET ? super.available() : Math.min(this.available, super.available());
    }

    private long bytesToRead(long wanted) {
        // Limit used up: act as the end of the stream until reset.
        if (this.available == 0) {
            return END_OF_STREAM;
        }
        if (this.available != UNSET && wanted > this.available) {
            return this.available;
        }
        return wanted;
    }

    private void updateAvailable(long read) {
        if (this.available != UNSET && read != END_OF_STREAM) {
            this.available = (int) (this.available - read);
        }
    }
}
