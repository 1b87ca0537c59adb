/*
 * Fetches one page of feed items from the remote item service with a blocking POST. The parsed
 * entities are stamped, converted and wrapped in an ItemList. The page size, language, an optional
 * start date and the only-new flag are sent as parameters.
 */
package app.feed6;

import app.ads2.ResponseUtils;
import app.comments3.ApiResponse;
import app.context.AppContextHolder;
import app.display.DisplayUtils;
import app.display.FeedDelegate;
import app.error.RequestException;
import app.http.HttpRequest;
import app.itemlist.FetchRequest;
import app.media3.ItemList;
import app.language.LanguageState;
import app.callback3.AppSettings;
import app.feed3.RemoteItemSource;

import com.pelrano.memedroid.framework.App;

import java.util.ArrayList;

public final class ItemFetcher {
    public final ResponseUtils searchCache;
    public final RemoteItemSource itemService;
    public final LanguageState userAnnotations;
    public final AppSettings appSettings;

    public ItemFetcher(ResponseUtils searchCache, RemoteItemSource itemService, LanguageState userAnnotations, AppSettings appSettings) {
        this.searchCache = searchCache;
        this.itemService = itemService;
        this.userAnnotations = userAnnotations;
        this.appSettings = appSettings;
    }

    public final ItemList fetchItems(FetchRequest fetchRequest, int limit) throws RequestException {
        // A limit of 0 means the default page of 40 items; any other value is sent as it is.
        if (limit == 0) {
            limit = 40;
        }

        // A null request means no start date, which leads to date_timestamp being left out of the
        // request.
        long date = fetchRequest != null ? fetchRequest.since : 0;

        LanguageState languageState = this.userAnnotations;
        int languageId = languageState.getId();
        boolean onlyNew = languageState.isOnlyNew();

        // Only-new mode also switches on only-new in the app-wide FeedDelegate, a side effect on
        // shared state that this method never switches off.
        if (onlyNew) {
            this.appSettings.getClass();
            App app = (App) AppContextHolder.instance.application;
            FeedDelegate feedDelegate = (FeedDelegate) DisplayUtils.getInstance(app);
            feedDelegate.setOnlyNew(true);
        }

        // new date in seconds
        long dateInSeconds = date / 1000;

        RemoteItemSource remoteItemSource = this.itemService;
        remoteItemSource.getClass();
        HttpRequest httpRequest = new HttpRequest("https://appv2.feedhost.example/item/get_items");
        httpRequest.method = "post";
        httpRequest.addParam("quantity", limit);
        httpRequest.addParam("language", languageId);
        long timestampSeconds = dateInSeconds;
        // For example, a since value of 5500 becomes 5. Anything under 1000 becomes 0 and is then
        // treated like no date at all.
        if (timestampSeconds > 0) {
            httpRequest.addParam("date_timestamp", timestampSeconds);
        }
        httpRequest.addParam("only_new", onlyNew ? 1 : 0);
        // Errors from the client propagate as RequestException; nothing is caught here.
        ApiResponse response = remoteItemSource.client.execute(httpRequest);
        ArrayList itemEntites = remoteItemSource.parser.parseResponse(response);
        RemoteItemSource.stampFetchTime(itemEntites);
        ResponseUtils searchCache = this.searchCache;
        searchCache.getClass();
        ArrayList items = ResponseUtils.convertToRequests(itemEntites);
        return new ItemList(items);
    }
}
