package app.bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * A buffered stream that can be reset to a mark, using a caller-supplied (pooled) buffer so no
 * buffer is allocated per decode. The buffer still grows when a mark needs more room.
 */
public final class MarkableStream extends BufferedInputStream {

    public MarkableStream(InputStream in, byte[] buffer) {
        super(in, 1);
        this.buf = buffer;
    }

    /** Drops the buffer reference so the pooled array is not used after it was released. */
    public synchronized void release() {
        this.buf = new byte[1];
        this.count = 0;
        this.pos = 0;
        this.markpos = -1;
    }
}
