/*
 * Posts one request for the current user's uploads and parses the reply into a ModerationPage.
 * Each list is paged by its own offset and quantity pair, and a negative offset leaves that list
 * out of the request. A caller can therefore ask for only the moderation list or only the
 * published list. The response status is checked before the body is parsed, and a JSON error is
 * reported as a NovaException.
 */
package app.uploads.data;

import app.http.HttpRequest;

import app.comments3.ApiResponse;
import app.network.RequestHandler;
import app.error.NovaException;

import org.json.JSONException;

public final class UploadedItemsApi {
    public final RequestHandler httpClient;
    public final ModerationStatsParser parser;

    public UploadedItemsApi(RequestHandler httpClient, ModerationStatsParser parser) {
        this.httpClient=httpClient;
        this.parser=parser;
    }

    public final ModerationPage fetchItems(int moderationOffset, int moderationQuantity, int publishedOffset, int publishedQuantity) throws NovaException {
        HttpRequest request=new HttpRequest("https://api.example/item/get_my_uploaded_items");
        request.method="post";
        // a negative offset leaves that list out of the request
        if(moderationOffset >= 0) {
            request.addParam("items_in_moderation_offset", moderationOffset);
            request.addParam("items_in_moderation_quantity", moderationQuantity);
        }
        if(publishedOffset >= 0) {
            request.addParam("published_items_offset", publishedOffset);
            request.addParam("published_items_quantity", publishedQuantity);
        }
        ApiResponse response  = httpClient.execute(request);
        ModerationStatsParser parser=this.parser;
        parser.jsonHelper.getClass();
        app.ads2.ResponseUtils.checkStatus(response);
        try {
            ModerationPage page = parser.parse(app.ads2.ResponseUtils.getJsonBody(response));
            return page;
        } catch(JSONException jsonException) {
            jsonException.printStackTrace();
            // A malformed body is printed and reported as error code 3018, without the
            // JSONException attached as a cause.
            throw new NovaException(3018, null);
        }
    }
}
