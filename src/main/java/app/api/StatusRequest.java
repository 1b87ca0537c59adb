package app.api;

import android.content.Context;

/**
 * A read-only endpoint whose successful answers are cached (see {@link CachedRequest}).
 * Requests go out as POST, need no token and are retried once.
 */
public class StatusRequest extends ApiRequestHandler {

    public StatusRequest(Context context, String name, String url, CachedRequest cache) {
        super(context, name, url, false, 1);
        this.cache = cache;
    }

    /** The cache-key part of one parameter value, e.g. to purge the entries of one user. */
    public String getCacheKey(String name, Object value) {
        return CachedRequest.keyPart(name, value);
    }
}
