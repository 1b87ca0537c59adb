/*
 * Routes the outcome of a page load back to the loader that started it. Kind 0 means a
 * PagedListLoader and any other kind means a TagItemsLoader, and each result is cast to the type
 * that loader expects.
 */
package app.feed6;

import app.callback.ResultCallback2;
import app.error.RequestException;
import app.feedback.FeedbackResult;
import app.gallery4.PagedLoader;
import app.media3.ItemList;
import pages.Item;
import app.settings.PagedListLoader;
import app.tagfeed.TagItemsLoader;

public final class FeedCallback implements ResultCallback2 {
    public final int kind;
    public final PagedLoader target;

    public FeedCallback(PagedLoader home, int type) {
        this.kind = type;
        this.target = home;
    }

    @Override
    public final void onFailure(Object error) {
        switch (this.kind) {
            case 0:
                PagedListLoader pagedListLoader = (PagedListLoader) this.target;
                // For either kind the error must be a RequestException, or this cast throws
                // ClassCastException.
                RequestException requestException = (RequestException) error;
                pagedListLoader.onLoadFailed(requestException);
                return;
            default:
                TagItemsLoader tagItemsLoader = (TagItemsLoader) this.target;
                RequestException requestException2 = (RequestException) error;
                tagItemsLoader.onLoadFailed(requestException2);
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                ItemList itemList = (ItemList) result;
                // A plain ItemList never marks the last page, so this loader is always told more
                // pages may follow.
                Item item = new Item(itemList, false);
                ((PagedListLoader) this.target).applyResult(item, 1);
                return;
            default:
                FeedbackResult feedbackResult = (FeedbackResult) result;
                int nextPage = feedbackResult.nextPage;
                TagItemsLoader tagItemsLoader = (TagItemsLoader) this.target;
                tagItemsLoader.page = nextPage;
                // The server's next page both moves the loader's cursor and decides whether paging
                // ends. For example, nextPage 3 keeps loading, while nextPage 0 or -1 marks the
                // last page.
                boolean isLastPage = nextPage <= 0;
                Item item2 = new Item(feedbackResult.items, isLastPage);
                tagItemsLoader.applyResult(item2, 2);
                return;
        }
    }
}
