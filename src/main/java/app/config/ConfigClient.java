package app.config;

import app.network.RequestHandler;

/**
 * A configured API client: the endpoint base, the request handler that sends the calls, and the
 * handler that checks the responses. Push registration posts through one of these.
 */
public final class ConfigClient {
    /**
     * Base URL that request paths are appended to.
     */
    public final ConfigSource endpoint;
    /**
     * Sends the calls.
     */
    public final RequestHandler client;
    /**
     * Checks the responses.
     */
    public final ConfigCallback responseHandler;

    public ConfigClient(ConfigSource endpoint, RequestHandler client, ConfigCallback responseHandler) {
        this.endpoint = endpoint;
        this.client = client;
        this.responseHandler = responseHandler;
    }
}
