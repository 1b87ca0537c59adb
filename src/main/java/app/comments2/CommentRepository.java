/*
 * Fetches the current user's comments with a POST request and returns them as ItemData carrying
 * item title and thumbnail. The body must hold both a comments and an items array; if either is
 * missing, or a comments entry is not an object, the call ends in NovaException 3018.
 */
package app.comments2;

import app.ads2.ResponseUtils;
import app.comments3.ApiResponse;
import app.error.NovaException;
import app.http.HttpRequest;
import app.network.RequestHandler;
import model.ItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentRepository {

    public final RequestHandler client;
    public final CommentParser parser;

    public CommentRepository(RequestHandler requestHandler, CommentParser commentParser) {
        this.client = requestHandler;
        this.parser = commentParser;
    }

    public final ArrayList fetchUserComments() throws NovaException {
        HttpRequest httpRequest = new HttpRequest("https://api.example/comments/get_user_comments");
        httpRequest.method = "post";
        ApiResponse response = this.client.execute(httpRequest);
        // This throws NullPointerException if the parser's api is null, before any status check
        // runs.
        this.parser.api.getClass();
        ResponseUtils.checkStatus(response);
        JSONObject jsonBody = ResponseUtils.getJsonBody(response);
        try {
            JSONArray commentsArray = jsonBody.getJSONArray("comments");
            ArrayList comments = new ArrayList(commentsArray.length());
            for (int i = 0; i < commentsArray.length(); i++) {
                ItemData comment = CommentParser.parseComment(commentsArray.getJSONObject(i));
                // Comments missing a required field come back null and are left out, so the list
                // can be shorter than the array.
                if (comment != null) {
                    comments.add(comment);
                }
            }
            CommentParser.applyItemDetails(comments, jsonBody.getJSONArray("items"));
            return comments;
        } catch (JSONException e) {
            throw new NovaException(3018, null);
        }
    }
}
