package api;

import android.content.Context;

import app.api.StatusRequest;

/**
 * A read endpoint whose successful answers are kept in its cache.
 */
public class ApiMethod extends StatusRequest {
    public final ApiCache cache;

    public ApiMethod(Context context, String name, String url, ApiCache cache) {
        super(context, name, url, cache);
        // Kept with its concrete type so callers can invalidate entries of this endpoint directly.
        this.cache = cache;
    }
}
