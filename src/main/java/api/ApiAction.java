package api;

import android.content.Context;

import app.api.ApiRequestHandler;

/**
 * An endpoint that changes data on the server; its answers are never cached.
 */
public class ApiAction extends ApiRequestHandler {
    /**
     * A negative retries value counts as zero in ApiRequestHandler, so one attempt is always made.
     */
    public ApiAction(Context context, String name, String url, boolean authRequired, int retries) {
        super(context, name, url, authRequired, retries);
    }
}
