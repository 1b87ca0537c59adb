/*
 * Response-body source for a body that runs until the stream ends; reaching the end finishes the
 * exchange for reuse, and closing before that finishes it without reuse.
 */
package net.jalvovia.body;

import java.io.IOException;

import okio.Buffer;

public final class UnknownLengthSource extends ExchangeSource {
    public boolean exhausted;

    public UnknownLengthSource(Exchange exchange) {
        super(exchange);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        if (closed) throw new IllegalStateException("closed");
        // Once the source is exhausted, reads return -1 without touching the exchange again.
        if (exhausted) return -1;

        long read = super.read(sink, byteCount);
        if (read == -1) {
            exhausted = true;
            finishExchange(true, null);
            return -1;
        }
        return read;
    }

    @Override
    public void close() {
        if (closed) return;
        if (!exhausted) {
            finishExchange(false, null);
        }
        closed = true;
    }
}
