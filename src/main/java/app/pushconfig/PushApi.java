package app.pushconfig;

import app.network.RequestHandler;
import app.subscription.ApiSession;

/**
 * What the push register/unregister clients need: the service's base URL, the client that runs
 * the requests, and the session whose parsers read the answers.
 */
public final class PushApi {

    /** Where the push endpoints live; their paths are appended to baseUrl ("push/register"). */
    public static final class Endpoint {
        public final String baseUrl;

        public Endpoint(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }

    public final Endpoint endpoint;
    public final RequestHandler client;
    public final ApiSession responseHandler;

    public PushApi(String baseUrl, RequestHandler client, ApiSession responseHandler) {
        this.endpoint = new Endpoint(baseUrl);
        this.client = client;
        this.responseHandler = responseHandler;
    }
}
