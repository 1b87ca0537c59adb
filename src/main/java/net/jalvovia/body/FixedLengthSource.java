/*
 * Response-body source for a body of known length that never reads beyond bytesRemaining and
 * finishes the exchange for reuse as soon as the count reaches zero.
 */
package net.jalvovia.body;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import net.util.TimeoutUtil;
import okio.Buffer;

public final class FixedLengthSource extends ExchangeSource {
    /**
     * The constructor does not set this, so it is 0 until assigned, and a zero value makes the
     * next read finish the exchange and return -1.
     */
    public long bytesRemaining;

    public FixedLengthSource(Exchange exchange) {
        super(exchange);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        if (closed) throw new IllegalStateException("closed");
        if (bytesRemaining == 0) {
            finishExchange(true, null);
            return -1;
        }

        // With 100 bytes remaining, a request for 8192 reads at most 100.
        long read = super.read(sink, Math.min(bytesRemaining, byteCount));
        if (read == -1L) {
            ProtocolException e = new ProtocolException("unexpected end of stream");
            finishExchange(false, e);
            throw e;
        }

        bytesRemaining -= read;
        if (bytesRemaining == 0) {
            // Finishing at zero frees the connection without waiting for a later read or close,
            // and the state check in finishExchange makes those later calls do nothing.
            finishExchange(true, null);
        }
        return read;
    }

    @Override
    public void close() {
        if (closed) return;
        // If body bytes remain, close tries to discard them within 100 ms; if that fails, the
        // connection is not reused.
        if (bytesRemaining != 0) {
            boolean discarded = false;
            try {
                discarded = TimeoutUtil.discard(this, 100, TimeUnit.MILLISECONDS);
            } catch (IOException ignored) {
            }
            if (!discarded) {
                finishExchange(false, null);
            }
        } else {
            finishExchange(true, null);
        }
        closed = true;
    }
}
