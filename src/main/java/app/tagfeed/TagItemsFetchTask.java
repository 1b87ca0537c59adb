/*
 * Runs one fetch on a dispatched task and posts the outcome as a message. Kind 0 treats the owner
 * as a TagItemsRepository and the request as a tag String, posting NotificationTask 23 with the
 * result or 24 with the NovaException. Any other kind treats the owner as an ItemFetcher and the
 * request as an ItemRequest, posting ResultMessage 3 or 4. TagItemsLoader overwrites page, request
 * and callback before each submit.
 */
package app.tagfeed;

import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.feed6.ItemFetcher;
import app.notification2.NotificationTask;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

import app.media3.ItemList;
import q2.ItemRequest;

import v5.ResultMessage;

/**
 * Background task with two variants:
 * - kind 0 fetches the items of a tag from a TagItemsRepository
 * - other kinds fetch an ItemList through an ItemFetcher
 * Success and failure are posted back as messages.
 */

public final class TagItemsFetchTask extends DispatchedTask {

    /**
     * These fields are mutable inputs; TagItemsLoader writes them just before calling submit, so a
     * submit without them runs with the values from the previous call.
     */
    public int page;
    public Object request;
    public ResultCallback2 callback;
    public final Object owner;
    /**
     * Fixed at construction; it must agree with the owner's type, or the cast in run throws.
     */
    public final int taskKind;

    public TagItemsFetchTask(MainThreadExecutor mainThreadExecutor, PostingExecutor postingExecutor, Object owner, int i) {
        super(mainThreadExecutor, postingExecutor);
        this.taskKind = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0:
                try {
                    TagItemsRepository itemRepository = (TagItemsRepository) this.owner;
                    String tag = (String) request;
                    // Only NovaException is caught, so a ClassCastException from a wrong owner or
                    // request type escapes run without posting anything.
                    TagItemsResult result = itemRepository.fetchTaggedItems(this.page, tag);
                    post(new NotificationTask(23, this, result));
                } catch (NovaException exception) {
                    post(new NotificationTask(24, this, exception));
                }
                break;
            default:
                try {
                    // The arguments here are in the order request, page, whereas kind 0 passes
                    // page, tag.
                    ItemList itemList = ((ItemFetcher) this.owner).fetchItems((ItemRequest) this.request, this.page);
                    ResultMessage resultMessage = new ResultMessage(3, this, itemList);
                    post(resultMessage);
                } catch (NovaException exception) {
                    post(new ResultMessage(4, this, exception));
                }
                break;
        }
    }
}
