package app.chat2;

import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.error.ApiException;
import app.error.RequestException;
import app.http.HttpRequest;
import app.messages.SendMessageResult;
import app.network.RequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Runs a chat request through the request executor; a failed call leaves as the chat's
     * ApiException with the same code, the failure the chat's tasks and the pending sender handle.
     */
    public ApiResponse execute(HttpRequest request) throws ApiException {
        try {
            return this.requestExecutor.execute(request);
        } catch (RequestException e) {
            // An ApiException passes through unchanged. Any other RequestException is wrapped and
            // keeps its errorCode and cause.
            throw e instanceof ApiException ? (ApiException) e : new ApiException(e.errorCode, e);
        }
    }

    /** Full URL of a chat endpoint, e.g. "send_message_to_user". */
    public String url(String endpoint) {
        // The endpoint is appended as is, so chatUrl() must already end where a bare name like
        // "send_message" can follow.
        return this.server.chatUrl().concat(endpoint);
    }

    /**
     * Sends a message into an existing room. lastMessageId is the newest message the client knows
     * in that room; the answer holds the stored message(s) from there on, oldest first.
     */
    public SendMessageResult sendMessage(long roomId, String body, long lastMessageId) throws ApiException {
        HttpRequest request = new HttpRequest(url("send_message"));
        request.method = "post";
        request.addParam("room_id", Long.valueOf(roomId));
        request.addParam("message", body);
        request.addParam("last_message_id", Long.valueOf(lastMessageId));
        ApiResponse response = execute(request);
        JSONObject root = CommentJsonParser.checkResponse(response);
        try {
            // The second flag is always false here. clear_required counts as false when the answer
            // omits it.
            return new SendMessageResult(ChatRepository.parseMessages(root.getJSONArray("messages")), false,
                    root.optBoolean("clear_required", false));
        } catch (JSONException e) {
            // A missing or malformed messages array becomes code 3018, and no partial result is
            // returned.
            throw new ApiException(3018, (Throwable) e);
        }
    }
}
