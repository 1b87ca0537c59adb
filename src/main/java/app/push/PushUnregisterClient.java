/*
 * Sends a blocking POST to push/unregister under the configured base URL, with the given value as
 * push_id, and passes the reply to CommentJsonParser.checkResponse. PushRegistrationListener calls
 * it with the previously stored token.
 */
package app.push;

import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.error.NovaJsonException;
import app.media3.BaseTask;
import app.config.ConfigClient;

import app.http.HttpRequest;

public final class PushUnregisterClient extends BaseTask {
    public final ConfigClient apiConfig;

    public PushUnregisterClient(ConfigClient api) {
        this.apiConfig = api;
    }

    public final void sendUnregistration(String pushId) throws NovaJsonException {
        ConfigClient tmpApiConfigThis = apiConfig;
        // The path is appended with no separator, so the base URL's own trailing slash decides how
        // the path joins.
        HttpRequest tmpHttpRequest = new HttpRequest(tmpApiConfigThis.endpoint.baseUrl.concat("push/").concat("unregister"));

        tmpHttpRequest.method = "post";
        tmpHttpRequest.addParam("push_id", pushId);
        ApiResponse tmpResponse = tmpApiConfigThis.client.execute(tmpHttpRequest);
        // Only throws if parser is null; the result is unused.
        tmpApiConfigThis.responseHandler.parser.getClass();
        CommentJsonParser.checkResponse(tmpResponse);
    }
}
