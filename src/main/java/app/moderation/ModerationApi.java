package app.moderation;

import app.ads2.ResponseUtils;
import app.comments3.ApiResponse;
import app.error.NovaException;
import app.error.RequestException;
import app.feed3.RemoteItemSource;
import app.http.HttpRequest;
import app.language.LanguageState;
import app.media3.ItemList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server calls of the moderation screen: fetch a page of items waiting for review and send the
 * moderator's decision on one item. Responses are checked for "stat" 0 like every API call. Items
 * are asked for in the user's content language, as the other item lists are.
 */
public final class ModerationApi {

    public final LanguageState language;
    public final ModerationClient remote;
    /** Base URL of the API, ending in '/'. */
    public final String apiBase = "https://api.example/";

    public ModerationApi(LanguageState language, ModerationClient remote) {
        this.language = language;
        this.remote = remote;
    }

    /** Up to quantity items to review, as feed items in server order; empty when nothing is waiting. */
    public ItemList fetchItemsToModerate(int quantity) throws RequestException {
        HttpRequest request = new HttpRequest(this.apiBase + "item/get_items_to_moderate");
        request.method = "get";
        request.addParam("quantity", quantity);
        // Uses the user's content language, as the other item lists do.
        request.addParam("language", this.language.getLanguageId());
        try {
            ApiResponse response = this.remote.client.execute(request);
            // Throws for a non-zero "stat" before the body is read.
            ResponseUtils.checkStatus(response);
            JSONObject body = ResponseUtils.getJsonBody(response);
            ArrayList items = this.remote.parser.parseItems(body.getJSONArray("items"));
            // Items are stamped with the fetch time before conversion, as in the other feeds.
            RemoteItemSource.stampFetchTime(items);
            // Items are converted to requests, then to targets; the ItemList copies the result.
            return new ItemList(ResponseUtils.convertToTargets(ResponseUtils.convertToRequests(items)));
        } catch (JSONException e) {
            // Same code as any unreadable body.
            throw new RequestException(3018, e);
        } catch (NovaException e) {
            // Becomes a RequestException, so callers catch only RequestException.
            throw asRequestException(e);
        }
    }

    /** Sends the decision (vote) on one item. */
    public void moderateItem(int vote, long itemId) throws RequestException {
        HttpRequest request = new HttpRequest(this.apiBase + "item/moderate_item");
        request.method = "post";
        request.addParam("item_id", itemId);
        request.addParam("vote", vote);
        try {
            // Only the status is checked; the response body is not read.
            ResponseUtils.checkStatus(this.remote.client.execute(request));
        } catch (NovaException e) {
            throw asRequestException(e);
        }
    }

    private static RequestException asRequestException(NovaException e) {
        // A RequestException passes through unchanged. Any other NovaException is wrapped and
        // keeps its error code.
        return e instanceof RequestException ? (RequestException) e : new RequestException(e.errorCode, e);
    }
}
