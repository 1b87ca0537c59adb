/*
 * Carries one top-items request for FeedLoader. The caller sets period, start, count and callback,
 * then submits. run() calls TopItemsFetcher and posts a FeedResultDispatcher to the callback: kind
 * 0 carries the ItemList and kind 1 the NovaException.
 */
package app.cache;

import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.media3.ItemList;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

public final class FeedFetchTask extends DispatchedTask {
    public final TopItemsFetcher fetcher;
    public int period;
    public int start;
    public int count;
    public ResultCallback2 callback;


    public FeedFetchTask(final MainThreadExecutor mainExecutor, final PostingExecutor executor, final TopItemsFetcher fetcher) {
        super(mainExecutor, executor);
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        try {
            final ItemList result = this.fetcher.fetchTopItems(period, start, count);
            this.post(new FeedResultDispatcher(0, this, result));
        } catch (NovaException exception) {
            this.post(new FeedResultDispatcher(1, this, exception));
        }
    }
}
