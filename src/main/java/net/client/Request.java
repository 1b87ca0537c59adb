package net.client;

import app.http.CacheControl;
import app.ignore2.AppNavigator;

import okhttp3.HttpUrl;

/** An HTTP request: method, URL, headers and an optional body. */
public final class Request {
    public final String method;
    public final HttpUrl url;
    public final Headers headers;
    /** The body writer; null for requests without a body. */
    public final AppNavigator body;
    /** Parsed once from the headers on first use. */
    public CacheControl cacheControl;

    public Request(String method, HttpUrl url, Headers headers, AppNavigator body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public String header(String name) {
        return headers.get(name);
    }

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

    @Override
    public String toString() {
        // Headers and body are left out of the text.
        return "Request{method=" + method + ", url=" + url + '}';
    }
}
