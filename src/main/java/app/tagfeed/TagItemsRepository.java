/*
 * Fetches one page of items for a tag from the remote API and reuses results for 10 seconds. The
 * cache key is the tag and page joined by "_". A cache miss sends a GET to the session base plus
 * "item/get_items_by_tag" with language, page and tag. The status is then checked, "items" and
 * end_of_feed are parsed, fetch times are stamped and the items are converted to requests. The
 * result is stored in TagItemCache before it is returned. Errors reach the caller as
 * NovaException.
 */
package app.tagfeed;

import app.http.HttpRequest;

import app.comments3.ApiResponse;

import app.error.NovaException;
import app.feed3.ItemParser;
import app.feed3.RemoteItemSource;
import app.ads2.ResponseUtils;

import app.language.LanguageState;

import app.media3.ItemList;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagItemsRepository {

    public final ResponseUtils api;
    public final RemoteItemSource remote;
    public final LanguageState language;
    public final TagItemCache memoryCache;

    public TagItemsRepository(ResponseUtils api, RemoteItemSource remote, LanguageState language,
                              TagItemCache memoryCache) {
        this.api = api;
        this.remote = remote;
        this.language = language;
        this.memoryCache = memoryCache;
    }

    public final TagItemsResult fetchTaggedItems(int page, String tag) throws NovaException {
        // For example, tag "cats" and page 2 give the key "cats_2". A tag that itself contains "_"
        // and digits can share a key with a different tag and page pair.
        String key = tag + "_" + page;

        // Cached results are used for up to 10 seconds
        CacheEntry entry = (CacheEntry) memoryCache.entries.get(key);
        TagItemsResult cached;
        if (entry != null) {
            // abs accepts entries up to 10 s either side of now. An entry stored at t = 1000 is
            // reused at t = 11000 and missed at t = 11001.
            if (Math.abs(System.currentTimeMillis() - entry.timestampMillis) <= 10000L) {
                cached = entry.result;
            } else {
                cached = null;
            }
        } else {
            cached = null;
        }
        if (cached != null) return cached;

        int langId = language.getLanguageId();
        // The base URL is remote.session.token, and "item/" plus the endpoint name are appended to
        // it.
        String baseUrl = remote.session.token + "item/";

        HttpRequest request = new HttpRequest(baseUrl + "get_items_by_tag");
        request.method = "get";
        request.addParam("language", langId);
        request.addParam("page", page);
        request.addParam("tag", tag);

        ApiResponse response = remote.client.execute(request);

        boolean endOfFeed;
        ArrayList parsedItems;
        ItemParser parser = remote.parser;
        // checkStatus runs before any parsing, so a failing status never reaches the JSON code
        // below.
        ResponseUtils.checkStatus(response);

        try {
            JSONObject json = ResponseUtils.getJsonBody(response);
            JSONArray itemsArray = json.getJSONArray("items");

            parsedItems = parser.parseItems(itemsArray);
            // A missing "end_of_feed" counts as false, meaning more pages remain.
            endOfFeed = json.optBoolean("end_of_feed", false);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // A malformed body or a missing "items" array is logged and rethrown as NovaException,
            // the only exception type callers in TagItemsFetchTask catch.
            throw new NovaException(3018, null);
        }

        // Items are stamped after a successful parse, so a failed fetch stamps nothing.
        RemoteItemSource.stampFetchTime(parsedItems);
        ArrayList requests = ResponseUtils.convertToRequests(parsedItems);

        ItemList itemList = new ItemList(requests);
        TagItemsResult result = new TagItemsResult();
        result.items = itemList;
        result.endOfFeed = endOfFeed;

        TagItemCache cache = this.memoryCache;
        // The put and the cleanup post share the cache's lock. Each fetch posts the same cleanup
        // task again, 10001 ms later, just past the 10000 ms reuse window.
        synchronized (cache) {
            ConcurrentHashMap entries = cache.entries;
            long now = System.currentTimeMillis();
            entries.put(key, new CacheEntry(result, now));
            cache.handler.postDelayed(cache.cleanupTask, 10001L);
        }
        return result;
    }
}
