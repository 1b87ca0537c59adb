/*
 * Last step of an HTTP call chain. It writes the request headers through the codec, streams the
 * body when the method permits one, then reads the response headers and attaches a body. It
 * handles the Expect: 100-continue exchange and blocks connection reuse when the body is skipped
 * or either side asks to close. It rejects 204 or 205 replies that claim content. Any throwable is
 * rethrown unchanged, checked or not.
 */
package net.jalvovia;

import app.display.DisplayUtils;
import app.ignore2.AppNavigator;
import app.util.CommonUtils;

import java.net.ProtocolException;

import net.client.Interceptor;
import net.client.Request;
import net.client.Response;
import net.client.ResponseBuilder;
import net.connection.FeedbackController;

import okio.BufferedSink;
import okio.Okio;

public final class CallServerInterceptor implements Interceptor {
    @Override
    public final Response intercept(RealInterceptorChain chain) {
        try {
            Response tmpResponse2;
            long tmpCall;
            HttpCodec tmpCodec = chain.codec;
            FeedbackController tmpServerRequest = chain.controller;
            Request tmpRequestX = chain.request;
            // Taken before any write, so sentRequestAtMillis covers the whole exchange.
            long tmpCurrentTimeMillis = System.currentTimeMillis();
            chain.eventListener.getClass();
            tmpCodec.writeRequestHeaders(tmpRequestX);
            ResponseBuilder tmpRequestE = null;
            if (DisplayUtils.permitsRequestBody(tmpRequestX.method)) {
                AppNavigator tmpBoolean = tmpRequestX.body;
                if (tmpBoolean != null) {
                    // With 100-continue the headers are flushed and a reply is read first. A null
                    // builder means the body should be sent; a non-null one is a final response,
                    // and the body is never written.
                    boolean equalsIgnoreCase = "100-continue".equalsIgnoreCase(tmpRequestX.headers.get("Expect"));
                    if (equalsIgnoreCase) {
                        tmpCodec.flushRequest();
                        tmpRequestE = tmpCodec.readResponseHeaders(true);
                    }
                    if (tmpRequestE == null) {
                        // The value from getTimestamp is passed to createRequestBody as its
                        // contentLength argument.
                        tmpCall = tmpBoolean.getTimestamp();
                        BufferedSink tmpBufferedSink = Okio.buffer(new RequestBodySink(tmpCodec.createRequestBody(tmpRequestX, tmpCall)));
                        tmpBoolean.writeTo(tmpBufferedSink);
                        // Closing the buffered sink pushes the buffered body bytes to the codec's
                        // sink.
                        tmpBufferedSink.close();
                    } else if (chain.connection.multiplexer == null) {
                        tmpServerRequest.preventReuse();
                    }
                }
            }
            tmpCodec.finishRequest();
            // Uses the early response from the 100-continue step if there was one; otherwise the
            // headers are read here.
            if (tmpRequestE == null) {
                tmpRequestE = tmpCodec.readResponseHeaders(false);
            }
            tmpRequestE.request = tmpRequestX;
            tmpRequestE.handshake = tmpServerRequest.connection().handshake;
            tmpRequestE.sentRequestAtMillis = tmpCurrentTimeMillis;
            tmpRequestE.receivedResponseAtMillis = System.currentTimeMillis();
            Response tmpResponseA = tmpRequestE.build();
            int tmpB = tmpResponseA.code;
            // One interim 100 is skipped, so the next headers become the response. A second 100 in
            // a row would be returned as is.
            if (tmpB == 100) {
                tmpRequestE = tmpCodec.readResponseHeaders(false);
                tmpRequestE.request = tmpRequestX;
                tmpRequestE.handshake = tmpServerRequest.connection().handshake;
                tmpRequestE.sentRequestAtMillis = tmpCurrentTimeMillis;
                tmpRequestE.receivedResponseAtMillis = System.currentTimeMillis();
                tmpResponseA = tmpRequestE.build();
                tmpB = tmpResponseA.code;
            }
            ResponseBuilder tmpRequestC = tmpResponseA.newBuilder();
            // The body is opened from the codec only after the final headers are known.
            tmpRequestC.body = tmpCodec.openResponseBody(tmpResponseA);
            tmpResponse2 = tmpRequestC.build();
            // Checks the Connection header on both the request and the response, ignoring case.
            if ("close".equalsIgnoreCase(tmpResponse2.request.headers.get("Connection")) || "close".equalsIgnoreCase(tmpResponse2.header("Connection"))) {
                tmpServerRequest.preventReuse();
            }
            // Only 204 or 205 with a positive length fail. A 204 with length 12 throws
            // ProtocolException reading "HTTP 204 had non-zero Content-Length: 12", while an
            // unknown length of -1 passes.
            if ((tmpB != 204 && tmpB != 205) || tmpResponse2.body.contentLength() <= 0) {
                return tmpResponse2;
            }
            StringBuilder stringBuilder = new StringBuilder(CommonUtils.newBuilderIntFirst(tmpB, "HTTP ", " had non-zero Content-Length: "));
            stringBuilder.append(tmpResponse2.body.contentLength());
            throw new ProtocolException(stringBuilder.toString());
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable propagates as the same object. The
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
