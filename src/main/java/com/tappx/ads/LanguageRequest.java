/*
 * Describes a cached GET to the event URL that carries the device language as a query parameter,
 * and turns the response into a Result2 through the HttpClient. The Factory binds one HttpClient,
 * so callers supply only the listeners.
 */
package com.tappx.ads;

import android.net.Uri;

import java.util.Locale;
import java.util.Map;

public class LanguageRequest extends Request {

    private static final String LANGUAGE_PARAM = StringDecoder.decode("Atea2vjkWMaKJqXPDr3CPg");

    private final HttpClient client;
    private final String url;

    public LanguageRequest(HttpClient client, Result2.SuccessListener successListener, Result2.ErrorListener errorListener) {
        super(successListener, errorListener);
        this.client = client;
        // The base URL is fixed at construction, while the language parameter is added anew on
        // each getUrl call.
        this.url = AdConstants.getEventUrl();
        setShouldCache(true);
        setRetryPolicy(new AdDimensions(10000, 1, 1f));
    }

    private String languageCode() {
        Locale locale = Locale.getDefault();
        // Uppercases with Locale.US so the result does not depend on the default locale's case
        // rules, e.g. "en" becomes "EN". "ES" is used when no default locale is returned.
        return locale == null ? "ES" : locale.getLanguage().toUpperCase(Locale.US);
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public Map getHeaders() {
        return getDefaultHeaders();
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter(LANGUAGE_PARAM, languageCode());
        return builder.build().toString();
    }

    @Override
    public Result2 parseResponse(HttpRequest httpRequest) {
        // A ParseFailure from the client becomes a PARSE_ERROR failure; other exceptions
        // propagate.
        try {
            Object config = client.execute(httpRequest);
            return Result2.success(config);
        } catch (ParseFailure e) {
            return Result2.failure(new AdError2(AdError2.ErrorType.PARSE_ERROR));
        }
    }

    public static class Factory {
        private final HttpClient client;

        public Factory(HttpClient client) {
            this.client = client;
        }

        public LanguageRequest create(Result2.SuccessListener successListener, Result2.ErrorListener errorListener) {
            return new LanguageRequest(client, successListener, errorListener);
        }
    }
}
