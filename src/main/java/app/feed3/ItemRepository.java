/*
 * Serves feed items by id, answering from ItemCache first and fetching only the misses from the
 * server in one request. Fetched items are stamped and cached, then converted together with the
 * cached ones to MediaItems and put back into the order the ids were asked in. rateItem posts a
 * vote and marks the cached item as voted.
 */
package app.feed3;

import app.http.HttpRequest;

import app.ads2.ResponseUtils;

import app.comments3.ApiResponse;

import app.display.DisplayModeResolver;

import app.error.NovaException;

import app.media3.ItemList;

import app.media4.MediaItem;

import items.storage.ItemsDatabaseFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class ItemRepository {
    public final ItemCache cache;
    public final RemoteItemSource remoteSource;
    public final ResponseUtils converter;
    public final ItemsDatabaseFactory listCache;

    public ItemRepository(ItemCache itemCache, RemoteItemSource remoteItemSource, ResponseUtils responseUtils, ItemsDatabaseFactory itemsDatabaseFactory) {
        this.cache = itemCache;
        this.remoteSource = remoteItemSource;
        this.converter = responseUtils;
        this.listCache = itemsDatabaseFactory;
    }

    public final ItemList getItems(List itemIds) throws NovaException {
        ArrayList<Item> cachedItems = new ArrayList<>();
        ArrayList<Long> missingIds = new ArrayList<>();

        // Each id is looked up on its own, so expired entries are evicted here and end up in
        // missingIds.
        Iterator iterator = itemIds.iterator();
        while (iterator.hasNext()) {
            Long id = (Long) iterator.next();
            Item cached = this.cache.get(id);
            if (cached != null) {
                cachedItems.add(cached);
            } else {
                missingIds.add(id);
            }
        }
        if (!missingIds.isEmpty()) {
            RemoteItemSource source = this.remoteSource;
            HttpRequest request = new HttpRequest("https://api.example/item/get_items_by_id");
            request.method = "get";
            // All missing ids travel as one JSON array parameter, so any number of misses costs
            // one request.
            request.addParam("item_IDs", new JSONArray(missingIds));
            ApiResponse response = source.client.execute(request);
            ArrayList<Item> remoteItems = source.parser.parseResponse(response);
            // Stamping before caching gives fetched items a fresh five-minute lifetime and lets
            // put replace older entries.
            RemoteItemSource.stampFetchTime(remoteItems);
            Iterator iterator2 = remoteItems.iterator();
            while (iterator2.hasNext()) {
                Item item = (Item) iterator2.next();
                this.cache.put(item);
            }
            // Remote items go after cached ones, so the list is out of request order until it is
            // rebuilt below.
            cachedItems.addAll(remoteItems);
        }

        ArrayList mediaItems = ResponseUtils.convertToRequests(cachedItems);
        if (!mediaItems.isEmpty()) {
            // Restore the order of the requested ids
            HashMap itemMap = new HashMap();
            Iterator it = mediaItems.iterator();
            while (it.hasNext()) {
                MediaItem item = (MediaItem) it.next();
                itemMap.put(item.id, item);
            }
            mediaItems.clear();

            // E.g. ids [5, 3, 9] with only 3 cached give [3, 5, 9] before this loop and [5, 3, 9]
            // after it; an id the server did not return is left out.
            for (Long id : (List<Long>) itemIds) {
                MediaItem found = (MediaItem) itemMap.get(id);
                if (found != null) {
                    mediaItems.add(found);
                }
            }
        }

        return new ItemList(mediaItems);
    }

    public final void rateItem(int voteAction, long itemId) {
        // voteAction 2 passes 2 to ordinal and any other value passes 1; vote is sent as 1 when
        // ordinal returns 0 and as 0 otherwise.
        int vote = DisplayModeResolver.ordinal(voteAction != 2 ? 1 : 2) == 0 ? 1 : 0;
        RemoteItemSource source = this.remoteSource;
        HttpRequest request = new HttpRequest("https://api.example/item/rate_item");
        request.method = "post";
        request.addParam("item_id", itemId);
        request.addParam("vote", vote);
        ApiResponse response = source.client.execute(request);
        source.converter.getClass();
        // The cache is only touched when checkStatus returns normally.
        ResponseUtils.checkStatus(response);

        // Only a cached, unexpired item is marked as voted; an id not in the cache is left alone.
        Item item = this.cache.get(itemId);
        if (item != null) {
            item.voted = true;
            this.cache.put(item);
        }
    }
}
