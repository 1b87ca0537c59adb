/*
 * Drives paging for a feed in one of two modes chosen by the constructor. Kind 0 submits a shared
 * TagItemsFetchTask with the tag and a page, using one ResultDispatcher for the first page and
 * another for later pages. Kind 1 submits a FeedbackState for later pages and takes the first page
 * from a MemCache entry, removing it. The tag must be set before loadFirst or loadNext, and
 * loadPrevious throws in both modes.
 */
package app.tagfeed;

import loading.FeedbackState;

import pages.Item;

import app.callback.ResultCallback2;
import app.feed6.FeedCallback;
import app.gallery4.MemCache;
import app.gallery4.PagedLoader;
import app.search.ResultDispatcher;
import app.threading.DispatchedTask;

import java.util.Collections;
import java.util.List;

/**
 * Paged loader with two variants:
 * - kind 0 loads the items of a tag through a TagItemsFetchTask
 * - kind 1 loads pages through a FeedbackState task and takes the first page from a MemCache
 * Loading previous pages is not supported.
 */
public final class TagItemsLoader extends PagedLoader {
    /**
     * Read at call time by loadFirst and loadNext; TagItemsFragment sets it after construction.
     */
    public String tag;
    public final DispatchedTask task;
    public final ResultCallback2 callback;
    /**
     * Kind 0 starts at 1. Kind 1 leaves it at the int default of 0, and loadNext treats any
     * negative value as the end of the feed.
     */
    public int page;
    public final int kind;
    /**
     * Kind 0 stores the first-page ResultDispatcher here, and kind 1 stores the MemCache, so its
     * type depends on kind.
     */
    public final Object cache;

    public TagItemsLoader(TagItemsFetchTask task) {
        super();
        this.kind = 0;
        // The first-page and next-page dispatchers differ only in their second argument, 1 versus
        // 2, and loadFirst and loadNext each pick their own.
        this.cache = new ResultDispatcher(this, 1, 10);
        this.callback = new ResultDispatcher(this, 2, 10);
        this.page = 1;
        // Set false in both constructors, matching loadPrevious, which always throws.
        this.hasMorePrev = false;
        this.task = task;
    }

    public TagItemsLoader(FeedbackState state, MemCache cache) {
        super();
        this.kind = 1;
        this.callback = new FeedCallback(this, 1);
        this.hasMorePrev = false;
        this.task = state;
        this.cache = cache;
    }

    @Override
    public final void loadPrevious() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void loadNext() {
        switch (this.kind) {
            case 0: {
                String s = this.tag;
                int i = this.page;
                // The shared task is reconfigured in place before submit, so a second load started
                // before the first runs would overwrite its page and tag.
                ResultDispatcher responseCallback = (ResultDispatcher) this.callback;
                TagItemsFetchTask task = (TagItemsFetchTask) this.task;
                task.callback = responseCallback;
                task.page = i;
                task.request = s;
                task.submit();
                return;
            }
            default: {
                int i2 = this.page;
                // A negative page means the feed has no more pages. No task is submitted; instead
                // an empty Item is applied with code 2.
                if(i2 >= 0) {
                    FeedCallback feedCallback = (FeedCallback) this.callback;
                    FeedbackState state = (FeedbackState) this.task;
                    state.callback = feedCallback;
                    state.page = i2;
                    state.submit();
                    return;
                }
                // Here this.page < 0 is always true, so for page -1 this applies Item(empty list,
                // true).
                applyResult(new Item(Collections.emptyList(), this.page < 0), 2);
            }
        }
        return;
    }

    @Override
    public final void loadFirst() {
        switch (this.kind) {
            case 0: {
                String tag = this.tag;
                ResultDispatcher responseCallback = (ResultDispatcher) this.cache;
                TagItemsFetchTask task = (TagItemsFetchTask) this.task;
                task.callback = responseCallback;
                // The first load always asks for page 1, whatever this.page holds.
                task.page = 1;
                task.request = tag;
                task.submit();
                return;
            }
            default: {
                MemCache cache = (MemCache) this.cache;
                String tag = this.tag;
                // remove makes the cached first page one-time: a second loadFirst for the same tag
                // finds nothing and applies an empty result.
                List list = (List) cache.entries.remove(tag);
                boolean flag = false;
                if (list == null || list.isEmpty()) {
                    // flag is always false, so the second argument is simply this.page < 0. For
                    // example, page 0 gives false and page -1 gives true.
                    applyResult(new Item(Collections.emptyList(), this.page < 0 ? true : flag), 1);
                } else {
                    applyResult(new Item(list, false), 1);
                }
            }
        }
        return;
    }
}
