/*
 * Fetches the emoticon list from the server. It sends a GET request for "misc/get_memeticons"
 * under the configured base URL through the request handler, checks the response with
 * CommentJsonParser, and passes the resulting JSON object to EmoticonListParser.
 */
package app.emoticon;

import app.http.HttpRequest;
import app.emoticon.EmoticonList;
import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.network.RequestHandler;

public final class EmoticonFetcher {
    public final RequestHandler httpClient;
    public final ServerConfig config;
    public final EmoticonListParser parser;

    public EmoticonFetcher(RequestHandler httpClient, ServerConfig config, EmoticonListParser parser) {
        this.httpClient = httpClient;
        this.config = config;
        this.parser = parser;
    }

    public final EmoticonList fetchEmoticons() {
        // The path is appended with no separator, so baseUrl must already end in a slash.
        HttpRequest request = new HttpRequest(config.baseUrl.concat("misc/get_memeticons"));
        request.method = "get";
        ApiResponse response = httpClient.execute(request);
        EmoticonListParser parser = this.parser;
        parser.api.getClass();
        return parser.parseEmoticons(CommentJsonParser.checkResponse(response));
    }
}
