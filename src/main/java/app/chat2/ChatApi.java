package app.chat2;

import app.network.RequestHandler;

/**
 * The chat web service: the request executor its calls go through, the service's endpoints
 * (server) and the repository whose parser reads the answers (serverConfig).
 */
public final class ChatApi {
    public final RequestHandler requestExecutor;
    public final ChatEndpoints server;
    public final ChatRepository serverConfig;

    public ChatApi(RequestHandler requestExecutor, ChatEndpoints server, ChatRepository serverConfig) {
        this.requestExecutor = requestExecutor;
        this.server = server;
        this.serverConfig = serverConfig;
    }

    /** Full URL of a chat endpoint, e.g. "send_message_to_user". */
    public String url(String endpoint) {
        return this.server.chatUrl().concat(endpoint);
    }
}
