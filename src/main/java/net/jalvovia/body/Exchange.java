package net.jalvovia.body;

import net.connection.FeedbackController;

import okhttp3.CookieJar;
import okio.BufferedSink;
import okio.BufferedSource;

/**
 * The HTTP/1.1 exchange that the body sources and sinks of this package read from and write
 * to: the connection's streams, the exchange state and the header size budget.
 */
public final class Exchange {
    /**
     * The states run in the order of an exchange: request body, response headers, response body,
     * closed.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_OPEN_REQUEST_BODY = 1;
    public static final int STATE_WRITING_REQUEST_BODY = 2;
    public static final int STATE_READ_RESPONSE_HEADERS = 3;
    public static final int STATE_OPEN_RESPONSE_BODY = 4;
    public static final int STATE_READING_RESPONSE_BODY = 5;
    public static final int STATE_CLOSED = 6;

    /** Headers of a response (or trailer) may take at most this many bytes. */
    public static final long HEADER_LIMIT = 256 * 1024;

    /** What the exchange needs of the client that opened it. */
    public static final class Client {
        public final CookieJar cookieJar;

        public Client(CookieJar cookieJar) {
            // A null cookie jar becomes CookieJar.NO_COOKIES, so the field is never null.
            this.cookieJar = cookieJar != null ? cookieJar : CookieJar.NO_COOKIES;
        }
    }

    /**
     * Despite the name, this is the Client that opened the exchange, not a network connection.
     */
    public final Client connection;
    /** Told when the exchange ends, and whether the connection can be reused. */
    public final FeedbackController feedback;
    public final BufferedSource source;
    public final BufferedSink sink;
    public int state = STATE_IDLE;
    /**
     * The header budget still left. It starts at 256 * 1024 = 262,144 bytes.
     */
    public long headerLimit = HEADER_LIMIT;

    public Exchange(Client connection, FeedbackController feedback, BufferedSource source, BufferedSink sink) {
        this.connection = connection;
        this.feedback = feedback;
        this.source = source;
        this.sink = sink;
    }
}
