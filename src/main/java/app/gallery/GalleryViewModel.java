/*
 * Loads a user's gallery items through an ItemSource. The first page comes from a one-shot list in
 * MemCache when one is waiting there, and otherwise from QueryTask. Later pages always come from
 * QueryTask. ownerId and cacheKey must be set before loading starts. Each load reuses the same
 * QueryTask, rewriting its fields and then submitting it.
 */
package app.gallery;

import app.load.LoadCallback;
import app.settings.CallbackRouter;
import app.paging.ItemSource;
import app.gallery4.MemCache;
import app.query.QueryTask;
import app.results.ItemsResult;

import java.util.Collections;
import java.util.List;

public final class GalleryViewModel extends ItemSource {
    public String ownerId;
    public String cacheKey;
    public final LoadCallback firstPageCallback = new LoadCallback(this, 3);
    public final CallbackRouter nextPageCallback = new CallbackRouter(this, 3);
    public final QueryTask queryTask;
    public final MemCache memCache;

    public GalleryViewModel(QueryTask queryTask, MemCache memCache) {
        this.queryTask = queryTask;
        this.memCache = memCache;
    }

    @Override
    public final void onEmpty() {
        // Publishes an empty list flagged true with code 3.
        publish(new ItemsResult(Collections.emptyList(), true), 3);
    }

    @Override
    public final void onLoadNext() {
        String ownerId = this.ownerId;
        int size = items.items.size();
        CallbackRouter nextPageCallback = this.nextPageCallback;
        QueryTask queryTask = this.queryTask;
        queryTask.query = ownerId;
        // Next pages set pageNumber to 20 and pageSize to the number of items already held. For
        // example, after 40 items, pageSize is 40.
        queryTask.pageNumber = 20;
        queryTask.pageSize = size;
        queryTask.cache = nextPageCallback;
        queryTask.submit();
    }

    @Override
    public final void onLoadFirst() {
        MemCache memCache = this.memCache;
        String cacheKey = this.cacheKey;
        // A list handed over through the cache is shown directly instead of being requested again.
        List list = (List) memCache.entries.remove(cacheKey);
        // An empty or missing cached list falls through to a network query, using 40 instead of
        // 20.
        if (list != null && !list.isEmpty()) {
            // Cached lists are published with false and code 1. Because the entry was removed, the
            // same key cannot serve a second load.
            publish(new ItemsResult(list, false), 1);
        } else {
            String ownerId = this.ownerId;
            int size = items.items.size();
            LoadCallback firstPageCallback = this.firstPageCallback;
            QueryTask queryTask = this.queryTask;
            queryTask.query = ownerId;
            queryTask.pageNumber = 40;
            queryTask.pageSize = size;
            queryTask.cache = firstPageCallback;
            queryTask.submit();
        }
    }
}
