package net.jalvovia;

import java.util.List;

import net.client.Headers;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Header helpers of the HTTP/1 codec. */
public final class HttpHeaders {

    private HttpHeaders() {
    }

    /** Hands the Set-Cookie headers of a response (or chunked trailer) to the cookie jar. */
    public static void receiveHeaders(CookieJar cookieJar, HttpUrl url, Headers headers) {
        // With cookies off the headers are not even parsed.
        if (cookieJar == CookieJar.NO_COOKIES) {
            return;
        }
        List<Cookie> cookies = Cookie.parseAll(url, headers.toOkHttp());
        // The jar is not called when the headers hold no cookie that parses.
        if (cookies.isEmpty()) {
            return;
        }
        cookieJar.saveFromResponse(url, cookies);
    }
}
