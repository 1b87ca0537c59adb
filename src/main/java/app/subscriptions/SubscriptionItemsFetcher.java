package app.subscriptions;

import java.util.ArrayList;

import app.ads2.ResponseUtils;
import app.error.AppException;
import app.error.NovaException;
import app.feed3.RemoteItemSource;
import app.http.HttpRequest;
import app.loader.PageLoader;
import app.media3.ItemList;

/**
 * Source of the "my subscriptions" list: the items published by the users the signed-in user
 * follows, newest first, page by page.
 */
public final class SubscriptionItemsFetcher implements PageLoader {
    public final RemoteItemSource source;
    public final ResponseUtils converter;

    public SubscriptionItemsFetcher(RemoteItemSource source, ResponseUtils converter) {
        this.source = source;
        this.converter = converter;
    }

    /** Up to quantity items older than the given time (seconds; 0 for the newest). */
    @Override
    public final ItemList loadPage(int quantity, long beforeTimestampSeconds) throws AppException {
        HttpRequest request = new HttpRequest("https://api.example/item/get_subscriptions_items");
        request.method = "post";
        request.addParam("quantity", quantity);
        // Only positive timestamps are sent, as in the other item lists.
        if (beforeTimestampSeconds > 0) {
            request.addParam("date_timestamp", beforeTimestampSeconds);
        }
        try {
            ArrayList items = this.source.parser.parseResponse(this.source.client.execute(request));
            RemoteItemSource.stampFetchTime(items);
            return new ItemList(ResponseUtils.convertToRequests(items));
        } catch (NovaException e) {
            throw e instanceof AppException ? (AppException) e : new AppException(e.errorCode, e);
        }
    }
}
