package app.api;

import android.content.Context;

/**
 * Declaration of one endpoint; the same as {@link ApiRequestHandler}.
 */
public class RequestSpec extends ApiRequestHandler {
    public RequestSpec(Context context, String name, String url, boolean authRequired, int retries) {
        super(context, name, url, authRequired, retries);
    }
}
