/*
 * Sends a blocking POST to the push/register path under the configured base URL, with the given
 * value as push_id. It then passes the reply to CommentJsonParser.checkResponse.
 */
package app.push;

import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.error.NovaJsonException;
import app.media3.BaseTask;
import app.config.ConfigClient;

import app.http.HttpRequest;

public final class PushRegisterClient extends BaseTask {
    public final ConfigClient apiConfig;

    public PushRegisterClient(ConfigClient api) {
        this.apiConfig = api;
    }

    public final void sendRegistration(String pushId) throws NovaJsonException {
        ConfigClient tmpApiConfigThis = apiConfig;
        // No separator is added, so a base of x/ gives x/push/register while a base of x gives
        // xpush/register.
        HttpRequest tmpHttpRequest = new HttpRequest(tmpApiConfigThis.endpoint.baseUrl.concat("push/").concat("register"));
        tmpHttpRequest.method = "post";
        tmpHttpRequest.addParam("push_id", pushId);
        ApiResponse tmpResponse = tmpApiConfigThis.client.execute(tmpHttpRequest);
        // This call only throws if parser is null; its result is unused.
        tmpApiConfigThis.responseHandler.parser.getClass();
        CommentJsonParser.checkResponse(tmpResponse);
    }
}
