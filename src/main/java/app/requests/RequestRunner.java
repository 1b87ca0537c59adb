package app.requests;

import app.http.HttpRequest;
import app.network.Callback;
import app.network.RequestHandler;

/**
 * Sends background sync requests through the app's request handler; the callback gets the parsed
 * response or the failure.
 */
public final class RequestRunner {

    public final RequestHandler handler;

    public RequestRunner(RequestHandler handler) {
        this.handler = handler;
    }

    /** Queues the request; it runs off the calling thread. */
    public final void submit(HttpRequest request, Callback callback) {
        this.handler.enqueue(request, callback);
    }
}
