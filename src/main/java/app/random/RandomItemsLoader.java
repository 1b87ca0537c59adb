/*
 * Fetches one page of random items. It builds a GET request on the session token plus
 * item/get_random_items, with language, page and only-new parameters, and runs it through the
 * RemoteItemSource client. It then parses the JSON "items" array, stamps the fetch time and
 * converts the items into an ItemList, returned in a RandomItemsResult with a last-page flag.
 * Malformed JSON becomes NovaException 3018.
 */
package app.random;

import app.ads2.ResponseUtils;
import app.comments3.ApiResponse;
import app.error.NovaException;
import app.feed3.RemoteItemSource;
import app.http.HttpRequest;
import app.media3.ItemList;
import app.language.LanguageState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads random items from the item/get_random_items endpoint.
 */
@SuppressWarnings({"ConstantConditions"})
public final class RandomItemsLoader {

    public final ResponseUtils responseUtils;
    public final RemoteItemSource remoteItemSource;
    public final LanguageState languageState;

    public RandomItemsLoader(ResponseUtils utils, RemoteItemSource remoteItemSource,
                             LanguageState languageState) {
        responseUtils = utils;
        this.remoteItemSource = remoteItemSource;
        this.languageState = languageState;
    }

    public final RandomItemsResult fetchRandomItems(int page) throws NovaException {
        int languageId = languageState.getLanguageId();
        boolean isOnlyNew = languageState.isOnlyNew();
        RemoteItemSource itemSource = remoteItemSource;

        // The path is appended directly to the token string, so the token must already end where
        // "item/" can follow.
        HttpRequest request = new HttpRequest(itemSource.session.token + "item/" + "get_random_items");
        request.method = "get";
        request.addParam("language", languageId);
        request.addParam("page", page);
        // The flag is sent as 1 or 0 rather than as a boolean.
        request.addParam("only_new", isOnlyNew ? 1 : 0);
        ApiResponse response = itemSource.client.execute(request);

        ResponseUtils utils = itemSource.parser.converter;
        utils.getClass();
        ResponseUtils.checkStatus(response);
        java.util.ArrayList items;
        boolean lastPage;
        try {
            JSONObject responseBody = ResponseUtils.getJsonBody(response);
            items = itemSource.parser.parseItems(responseBody.getJSONArray("items"));
            int maxPages = responseBody.getInt("max_pages");
            // lastPage is true once the requested page reaches max_pages. With max_pages 3, page 3
            // or higher gives true, and page 2 gives false.
            lastPage = maxPages <= page;
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            // The stack trace is printed first, then the error becomes NovaException 3018 with a
            // null second argument.
            throw new NovaException(3018, null);
        }
        // The parsed items are stamped before convertToRequests runs, so the stamping applies to
        // the items themselves.
        RemoteItemSource.stampFetchTime(items);
        ResponseUtils utils2 = responseUtils;
        utils2.getClass();
        java.util.ArrayList resultRequests = ResponseUtils.convertToRequests(items);

        ItemList itemList = new ItemList(resultRequests);
        RandomItemsResult result = new RandomItemsResult();
        result.items = itemList;
        result.lastPage = lastPage;
        return result;
    }
}
