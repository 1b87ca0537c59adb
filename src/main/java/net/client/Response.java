package net.client;

import app.http.CacheControl;

import okhttp3.Handshake;
import okhttp3.ResponseBody;

/** An HTTP response. Built by {@link ResponseBuilder}. */
public final class Response {
    public final Request request;
    public final int code;
    public final String message;
    public final Handshake handshake;
    public final Headers headers;
    /** Null for responses that were read without a body. */
    public final ResponseBody body;
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;
    private CacheControl cacheControl;

    Response(ResponseBuilder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.handshake = builder.handshake;
        // Missing headers become an empty list, so header() never meets null headers.
        this.headers = builder.headers != null ? builder.headers : new Headers();
        this.body = builder.body;
        this.sentRequestAtMillis = builder.sentRequestAtMillis;
        this.receivedResponseAtMillis = builder.receivedResponseAtMillis;
    }

    public String header(String name) {
        return headers.get(name);
    }

    /**
     * Only 2xx counts; e.g. 204 is a success, 302 and 304 are not.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /** The response's cache directives, parsed from its headers once. */
    public CacheControl cacheControl() {
        // Not synchronized: two threads may both parse, and the later write just replaces the
        // earlier one.
        CacheControl result = cacheControl;
        if (result == null) {
            result = CacheControl.parse(headers);
            cacheControl = result;
        }
        return result;
    }

    /** A builder holding this response's values, to derive a modified response. */
    public ResponseBuilder newBuilder() {
        // The builder shares this response's body object, and a ResponseBody can be read only
        // once.
        return new ResponseBuilder(this);
    }

    @Override
    public String toString() {
        // Headers and body are left out of the text.
        return "Response{code=" + code + ", message=" + message + ", request=" + request + '}';
    }
}
