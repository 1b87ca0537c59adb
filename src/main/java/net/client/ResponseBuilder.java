/*
 * Collects a response's fields in public mutable slots, either empty or copied from an existing
 * Response, and build() checks them before creating the immutable Response.
 */
package net.client;

import okhttp3.Handshake;
import okhttp3.ResponseBody;

/** Collects the parts of a {@link Response}; a codec fills in the status line and headers. */
public final class ResponseBuilder {
    public Request request;
    /**
     * -1 marks an unset status; build() rejects any negative code.
     */
    public int code = -1;
    public String message;
    public Handshake handshake;
    public Headers headers;
    public ResponseBody body;
    public long sentRequestAtMillis;
    public long receivedResponseAtMillis;

    public ResponseBuilder() {
    }

    /**
     * Copies the fields as references, so the derived response shares the original's body and
     * headers.
     */
    ResponseBuilder(Response response) {
        this.request = response.request;
        this.code = response.code;
        this.message = response.message;
        this.handshake = response.handshake;
        this.headers = response.headers;
        this.body = response.body;
        this.sentRequestAtMillis = response.sentRequestAtMillis;
        this.receivedResponseAtMillis = response.receivedResponseAtMillis;
    }

    /**
     * Headers may stay null; the Response constructor substitutes an empty list.
     */
    public Response build() {
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        return new Response(this);
    }
}
