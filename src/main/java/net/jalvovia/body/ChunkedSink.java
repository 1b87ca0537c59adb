/*
 * Okio sink that writes a request body onto the exchange's buffered sink in HTTP/1.1 chunked
 * transfer encoding. Each write becomes one chunk: the length in hexadecimal, CRLF, the bytes,
 * then CRLF. close sends the final zero-length chunk, detaches the timeout and sets the exchange
 * to state 3.
 */
package net.jalvovia.body;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class ChunkedSink implements Sink {
    public final Exchange exchange;
    public final ForwardingTimeout timeout;
    public boolean closed;

    public ChunkedSink(Exchange exchange) {
        this.exchange = exchange;
        this.timeout = new ForwardingTimeout(exchange.sink.timeout());
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        // A zero-length write is skipped because a 0 chunk would end the body; a 26-byte write is
        // framed as "1a\r\n", the data and "\r\n".
        if (byteCount == 0) return;
        Exchange exchange = this.exchange;
        exchange.sink.writeHexadecimalUnsignedLong(byteCount);
        BufferedSink sink = exchange.sink;
        sink.writeUtf8("\r\n");
        sink.write(source, byteCount);
        sink.writeUtf8("\r\n");
    }

    @Override
    public synchronized void flush() throws IOException {
        if (closed) return;
        exchange.sink.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        if (closed) return;
        closed = true;
        exchange.sink.writeUtf8("0\r\n\r\n");
        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout oldDelegate = forwardingTimeout.delegate();
        // Swapping in Timeout.NONE cuts this sink's timeout off from the shared exchange sink, and
        // the old delegate's deadline and timeout are cleared.
        forwardingTimeout.setDelegate(Timeout.NONE);
        oldDelegate.clearDeadline();
        oldDelegate.clearTimeout();
        exchange.state = 3;
    }
}
