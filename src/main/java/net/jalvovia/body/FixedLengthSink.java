/*
 * Okio sink for a request body of declared length. It passes bytes straight to the exchange sink
 * and counts down what remains. Writing more than declared fails, and close fails if fewer bytes
 * were written; otherwise close detaches the timeout and sets the exchange to state 3.
 */
package net.jalvovia.body;

import java.io.IOException;
import java.net.ProtocolException;

import net.util.TimeoutUtil;
import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class FixedLengthSink implements Sink {
    public final Exchange exchange;
    public final ForwardingTimeout timeout;
    public boolean closed;
    public long bytesRemaining;

    public FixedLengthSink(Exchange exchange, long bytesRemaining) {
        this.exchange = exchange;
        this.timeout = new ForwardingTimeout(exchange.sink.timeout());
        this.bytesRemaining = bytesRemaining;
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
    	if (closed) throw new IllegalStateException("closed");
    	long size = source.size();
		byte[] EMPTY_BYTES = TimeoutUtil.EMPTY_BYTES;
		// Rejects a negative count or one larger than the buffer holds, for example 10 bytes
		// requested from a 4-byte buffer.
		if (byteCount < 0 || 0L > size || size < byteCount) {
			throw new ArrayIndexOutOfBoundsException();
		}
		// With 5 bytes remaining, a 6-byte write throws before anything is sent, so a write never
		// goes through in part.
		if (byteCount > bytesRemaining) {
			throw new ProtocolException("expected " + bytesRemaining + " bytes but received " + byteCount);
		}
		exchange.sink.write(source, byteCount);
		bytesRemaining -= byteCount;
    }

    @Override
    public void flush() throws IOException {
        if (closed) return;
        exchange.sink.flush();
    }

    @Override
    public void close() throws ProtocolException {
        if (closed) return;
        closed = true;
        // closed is already set, so a close that throws here leaves the timeout attached and the
        // exchange state unchanged, and a second close returns at once.
        if (bytesRemaining > 0L) throw new ProtocolException("unexpected end of stream");
        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout oldDelegate = forwardingTimeout.delegate();
        forwardingTimeout.setDelegate(Timeout.NONE);
        oldDelegate.clearDeadline();
        oldDelegate.clearTimeout();
        exchange.state = 3;
    }
}
