/*
 * ForwardingSink that adds nothing of its own; CallServerInterceptor wraps the codec's request
 * body sink in it.
 */
package net.jalvovia;

import okio.ForwardingSink;
import okio.Sink;

public final class RequestBodySink extends ForwardingSink {

    public RequestBodySink(Sink delegate) {
        super(delegate);
    }
}
