/*
 * Loads pages of media items from one of two sources chosen by the constructor: kind 0 drives a
 * PageLoadTask, kind 1 a TagItemsFetchTask. Each load method fills the task's fields, sets the
 * callback that hands results back to this loader, and submits the task. The callbacks are built
 * in the constructor with this loader as their target; CallbackRouter kind 0, for example, calls
 * applyResult and onLoadFailed. Both kinds build their requests from the timestamp of the list's
 * first item.
 */
package app.settings;

import app.vote.AgreementCallback;

import app.threading.DispatchedTask;

import app.feed6.FeedCallback;

import java.util.Collections;

import app.notification2.PageLoadTask;

import app.media4.MediaItem;

import pages.Item;

import app.gallery4.PagedLoader;

import queries.ItemQuery;

import app.callback.ResultCallback2;

import core.ActionHandler;

import app.tagfeed.TagItemsFetchTask;

public final class PagedListLoader extends PagedLoader {
    /**
     * 0 for the PageLoadTask source, 1 for the tag source.
     */
    public final int kind;
    public final ResultCallback2 firstPageCallback;
    public final ResultCallback2 nextPageCallback;
    public final DispatchedTask loader;

    public PagedListLoader(PageLoadTask loader) {
        super();
        this.kind = 0;
        this.firstPageCallback = new ActionHandler(this, 1);
        this.nextPageCallback = new CallbackRouter(this, 0);
        this.loader = loader;
        // Kind 0 marks that there are no earlier items; its loadPrevious throws.
        this.hasMorePrev = false;
    }

    public PagedListLoader(TagItemsFetchTask tagItemsFetchTask) {
        super();
        this.kind = 1;
        this.firstPageCallback = new FeedCallback(this, 0);
        this.nextPageCallback = new AgreementCallback(this, 27);
        this.loader = tagItemsFetchTask;
    }

    @Override
    public final void loadFirst() {
        switch (this.kind) {
            case 0: {
                MediaItem lastItem = items.first();
                long mediaItem = lastItem != null ? lastItem.timestamp : 0L;
                ActionHandler callback = (ActionHandler)this.firstPageCallback;
                PageLoadTask pageLoadTask = (PageLoadTask)this.loader;
                pageLoadTask.durationMs = mediaItem;
                pageLoadTask.page = 40;
                pageLoadTask.listener = callback;
                pageLoadTask.submit();
                return;
            }
            default: {
                FeedCallback callback2 = (FeedCallback)this.firstPageCallback;
                TagItemsFetchTask delegate = (TagItemsFetchTask)this.loader;
                delegate.request = null;
                delegate.page = 0;
                delegate.callback = callback2;
                delegate.submit();
                return;
            }
        }
    }


    @Override
    public final void loadNext() {
        // Kind 0 builds the same request as loadFirst and differs only in the listener, the
        // CallbackRouter that applies results with mode 2. Kind 1 sends a query whose since is the
        // first item's timestamp, or no query when the list is empty, with page 40 in both cases.
        switch (this.kind) {
            case 0: {
                MediaItem lastItem = this.items.first();
                long mediaItem = lastItem != null ? lastItem.timestamp : 0L;
                CallbackRouter callback = (CallbackRouter)this.nextPageCallback;
                PageLoadTask pageLoadTask = (PageLoadTask)this.loader;
                pageLoadTask.durationMs = mediaItem;
                pageLoadTask.page = 40;
                pageLoadTask.listener = callback;
                pageLoadTask.submit();
                return;
            }
            default: {
                MediaItem lastItem2 = this.items.first();
                AgreementCallback callback2 = (AgreementCallback)this.nextPageCallback;
                TagItemsFetchTask delegate = (TagItemsFetchTask)this.loader;
                if(lastItem2 == null){
                    delegate.request = null;
                    delegate.page = 40;
                    delegate.callback = callback2;
                    delegate.submit();
                }else{
                    long timestamp = lastItem2.timestamp;
                    ItemQuery query = new ItemQuery();
                    query.since = timestamp;
                    delegate.request = query;
                    delegate.page = 40;
                    delegate.callback = callback2;
                    delegate.submit();
                }
                return;
            }
        }
    }

    @Override
    public final void loadPrevious() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();

            default:
                this.applyResult(new Item(Collections.emptyList(), true), 3);
                return;
        }
    }

}
