/*
 * Fetches one page of top items. It sends a POST with the range, the period name and the current
 * language, then parses the response through ItemSource. Every item is stamped with the fetch
 * time, and the list is converted into an ItemList. Any NovaException thrown along the way is not
 * caught here and reaches FeedFetchTask.
 */
package app.cache;

import app.ads2.ResponseUtils;
import app.comments3.ApiResponse;
import app.display.DisplayModeResolver;
import app.feed3.Item;
import app.http.HttpRequest;
import app.media3.ItemList;
import app.language.LanguageState;
import app.error.NovaException;

import java.util.ArrayList;
import java.util.Iterator;

public final class TopItemsFetcher {
    public final ItemSource api;
    public final LanguageState languageProvider;
    public final ResponseUtils itemMapper;

    public TopItemsFetcher(final ItemSource api, final LanguageState languageProvider, final ResponseUtils itemMapper) {
        this.api = api;
        this.languageProvider = languageProvider;
        this.itemMapper = itemMapper;
    }

    public final ItemList fetchTopItems(final int periodValue, final int start, final int pageSize) throws NovaException {
        final int language = this.languageProvider.getLanguage();
        final ItemSource api = this.api;
        api.getClass();
        final HttpRequest request = new HttpRequest("https://appv2.backend.example/item/get_top_items");
        request.method = "post";
        request.addParam("start", start);
        // end is start plus pageSize; for example, start 41 and pageSize 40 send end 81.
        request.addParam("end", start + pageSize);
        // Period codes 1, 2 and 3 become Week, Month and Ever; any other code, including 0, sends
        // Day.
        final int periodCode = DisplayModeResolver.toCode(periodValue);
        String period = "Day";
        switch (periodCode) {
            case 1:
                period = "Week";
                break;
            case 2:
                period = "Month";
                break;
            case 3:
                period = "Ever";
                break;
            default:
                period = "Day";
        }

        request.addParam("period", period);
        request.addParam("language", language);

        final ApiResponse response = api.client.execute(request);
        final ArrayList items = api.converter.parseResponse(response);
        // One timestamp is taken after parsing and shared by the whole batch.
        final long fetchedAt = System.currentTimeMillis();

        final Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ((Item) iterator.next()).fetchedAt = fetchedAt;
        }
        itemMapper.getClass();
        final ArrayList itemRequests = ResponseUtils.convertToRequests(items);
        return new ItemList(itemRequests);
    }
}
