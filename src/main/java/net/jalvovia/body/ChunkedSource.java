/*
 * Okio source that decodes a chunked HTTP/1.1 response body from the exchange. It tracks the bytes
 * left in the current chunk and reads the next size line when a chunk runs out. At the zero-size
 * chunk it parses the trailer headers, passes them to the connection's cookie jar and finishes the
 * exchange for reuse. Reads inside a chunk go through ExchangeSource.read, so transport errors
 * also finish the exchange.
 */
package net.jalvovia.body;

import okhttp3.CookieJar;
import net.client.Headers;
import okhttp3.HttpUrl;
import net.util.TimeoutUtil;
import core.ActionHandler;
import net.jalvovia.HttpHeaders;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

public final class ChunkedSource extends ExchangeSource {
    public final Exchange chunkExchange;
    public final HttpUrl request;
    /**
     * -1 means no chunk size has been read yet; 0 means the current chunk is used up and the CRLF
     * after its data is still unread.
     */
    public long bytesRemainingInChunk = -1L;
    public boolean hasMoreChunks = true;

    public ChunkedSource(Exchange chunkExchange, HttpUrl request) {
        super(chunkExchange);
        this.chunkExchange = chunkExchange;
        this.request = request;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
    	if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        if (closed) throw new IllegalStateException("closed");
        if (!hasMoreChunks) return -1;
        if (bytesRemainingInChunk == 0 || bytesRemainingInChunk == -1) {
            Exchange exchange = chunkExchange;
            // After a finished chunk, the CRLF that ends its data is consumed before the next size
            // line.
            if (bytesRemainingInChunk != -1) {
            	exchange.source.readUtf8LineStrict();
            }
            try {
                bytesRemainingInChunk = exchange.source.readHexadecimalUnsignedLong();
                String extensions = exchange.source.readUtf8LineStrict().trim();
                // A size line such as "1a;name=value" is accepted and its extension ignored; other
                // text after the digits is rejected, and a NumberFormatException from a bad size
                // is rethrown as ProtocolException.
                if (bytesRemainingInChunk < 0L || (!extensions.isEmpty() && !extensions.startsWith(";"))) {
                    throw new ProtocolException("expected chunk size and optional extensions" + " but was \"" + bytesRemainingInChunk + extensions + "\"");
                }
            } catch (NumberFormatException e) {
                throw new ProtocolException(e.getMessage());
            }
            if (bytesRemainingInChunk == 0L) {
                hasMoreChunks = false;
                CookieJar cookieJar = exchange.connection.cookieJar;
                ActionHandler headersBuilder = new ActionHandler();
                // Trailer lines up to the empty line, bounded by the remaining header limit.
                while (true) {
                    String line = exchange.source.readUtf8LineStrict(exchange.headerLimit);
                    // Each trailer line's length is taken from the shared headerLimit, so trailers
                    // use up what is left of the header budget.
                    exchange.headerLimit -= (long)line.length();
                    if (line.length() == 0) {
                        break;
                    }
                    headersBuilder.parseAndAddPair(line);
                }
                Headers headers = new Headers(headersBuilder);
                HttpHeaders.receiveHeaders(cookieJar, request, headers);
                finishExchange(true, null);
            }
            if (!hasMoreChunks) return -1;
        }
        // Never reads past the current chunk: a request for 8192 bytes with 26 left in the chunk
        // reads at most 26.
        long read = super.read(sink, Math.min(byteCount, bytesRemainingInChunk));
        // The stream ending inside a chunk is a protocol error, so the exchange is finished
        // without reuse.
        if (read == -1L) {
        	ProtocolException e = new ProtocolException("unexpected end of stream");
            finishExchange(false, e);
            throw e;
        }
        bytesRemainingInChunk -= read;
        return read;
    }

    @Override
    public void close() {
    	if (closed) return;
        if (hasMoreChunks) {
            boolean discarded = false;
            try {
                // If discarding the rest of the body within 100 ms does not succeed, or throws,
                // the exchange is finished without connection reuse.
                discarded = TimeoutUtil.discard(this, 100, TimeUnit.MILLISECONDS);
            } catch (IOException ignored) {
            }
            if (!discarded) {
                finishExchange(false, null);
            }
        }
        closed = true;
    }
}
