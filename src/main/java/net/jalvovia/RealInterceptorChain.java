package net.jalvovia;

import java.io.IOException;
import java.util.List;

import net.client.Interceptor;
import net.client.Request;
import net.client.Response;
import net.connection.FeedbackController;

import okhttp3.EventListener;
import okhttp3.Handshake;

/**
 * The interceptor chain of one call: the interceptors, the position in them, the request at
 * this position and, once a connection is open, the codec and connection that the last
 * interceptor writes to.
 */
public final class RealInterceptorChain {

    /** The connection a call runs on. */
    public static final class Connection {
        /** The HTTP/2 connection when the connection is multiplexed, else null. */
        public Object multiplexer;
        public Handshake handshake;
    }

    public final List<Interceptor> interceptors;
    public final int index;
    public final Request request;
    public final HttpCodec codec;
    public final FeedbackController controller;
    public final Connection connection;
    public final EventListener eventListener;
    /**
     * Counts proceed() calls on this chain object only. Each proceed() builds a fresh chain for
     * the next position, so every position starts at zero.
     */
    private int calls;

    public RealInterceptorChain(List<Interceptor> interceptors, int index, Request request,
            HttpCodec codec, FeedbackController controller, Connection connection,
            EventListener eventListener) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.codec = codec;
        this.controller = controller;
        this.connection = connection;
        // A null listener becomes EventListener.NONE, so later code never has to check for null.
        this.eventListener = eventListener != null ? eventListener : EventListener.NONE;
    }

    public Request request() {
        return request;
    }

    /** Hands the request to the next interceptor and returns its response. */
    public Response proceed(Request request) throws IOException {
        // An index equal to the list size means no interceptor is left. The last interceptor has
        // to answer itself rather than call proceed().
        if (index >= interceptors.size()) {
            throw new AssertionError("no interceptor after index " + index);
        }
        calls++;
        // Once a codec is set, a second proceed() on the same chain is rejected; the first always
        // passes. The message names the interceptor just before this position, the one that called
        // proceed().
        if (calls > 1 && codec != null) {
            throw new IllegalStateException("network interceptor " + interceptors.get(index - 1)
                    + " must call proceed() exactly once");
        }
        // The next chain takes the request passed in, not this.request. Everything else is shared
        // unchanged.
        RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, request,
                codec, controller, connection, eventListener);
        Interceptor interceptor = interceptors.get(index);
        Response response = interceptor.intercept(next);
        // A null response fails here and names the interceptor that returned it.
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        }
        return response;
    }
}
