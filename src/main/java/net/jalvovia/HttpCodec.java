/*
 * Steps the interceptor uses to exchange one request and response: write headers, optionally flush
 * and stream a body, finish the request, read headers, then open the body. CallServerInterceptor
 * never calls cancel.
 */
package net.jalvovia;

import net.client.Request;
import net.client.Response;
import net.client.ResponseBuilder;

import java.io.IOException;

import okio.Sink;

public interface HttpCodec {

    void finishRequest() throws IOException;

    Sink createRequestBody(Request request, long contentLength);

    /**
     * CallServerInterceptor treats a null return with expectContinue true as a signal to send the
     * request body.
     */
    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    void cancel();

    void writeRequestHeaders(Request request) throws IOException;

    BaseViewHolder openResponseBody(Response response);

    void flushRequest() throws IOException;
}
