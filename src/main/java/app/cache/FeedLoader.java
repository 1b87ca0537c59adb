/*
 * Pages items for a presenter through one reusable DispatchedTask: mode 0 wraps a FeedFetchTask
 * for top items and mode 1 a RandomItemsTask. Each load call rewrites the task's fields, attaches
 * the callback for that kind of load and submits the task. Results come back through itemsCallback
 * on the first load and through errorCallback on later loads. Loading backwards is not supported.
 */
package app.cache;

import app.callback.ResultCallback2;
import app.gallery4.PagedLoader;
import app.http.Callback;
import app.random.RandomItemsTask;
import app.search.ResultDispatcher;
import app.settings.CallbackRouter;
import app.threading.DispatchedTask;

public final class FeedLoader extends PagedLoader {
    public final int mode;
    public final DispatchedTask task;
    public final ResultCallback2 itemsCallback;
    public final ResultCallback2 errorCallback;
    public int page;



    @Override
    public final void loadPrevious() {
        // Both constructors set hasMorePrev to false, and calling this anyway throws.
        throw new UnsupportedOperationException();
    }

    public FeedLoader(FeedFetchTask task) {
        mode = 0;
        itemsCallback =  new CallbackRouter(this, 1 );
        errorCallback = new Callback(this, 1 );
        this.task = task;
        hasMorePrev = false;
    }

    public FeedLoader(RandomItemsTask task) {
        mode = 1;
        itemsCallback = new ResultDispatcher(this, 1,11);
        errorCallback = new ResultDispatcher(this,2,11);
        // The random path starts at page 1, and loadFirst forces page 1 whatever this field holds.
        page = 1;
        this.task = task;
        hasMorePrev = false;
    }


    @Override
    public final void loadNext() {
        switch(mode) {
            case 0:
            {
                final int currentPage = this.page;
                // start is one past the number of items held. For example, with 40 items loaded
                // the next request uses start 41 and count 40.
                final int nextStart = this.items.items.size() + 1;
                final Callback errorListener = (Callback)this.errorCallback;
                FeedFetchTask fetchTask = (FeedFetchTask) this.task;
                // In mode 0 the page field is passed on as the period value, which TopItemsFetcher
                // turns into Day, Week, Month or Ever.
                fetchTask.period = currentPage;
                fetchTask.start = nextStart;
                fetchTask.count = 40;
                fetchTask.callback = errorListener;
                fetchTask.submit();

                return;
            } default: {

                // loadNext sends the current page field as it is; this class never increments it.
                int randomPage = page;
                final ResultDispatcher dispatcher = (ResultDispatcher)this.errorCallback;
                final RandomItemsTask task = (RandomItemsTask)this.task;
                task.fragmentResult = dispatcher;
                task.page = randomPage;
                task.submit();
                return;
            }
        }
    }

    @Override
    public final void loadFirst() {
        switch(mode) {
            case 0:
            {
                final int currentPage = this.page;
                final int nextStart = this.items.items.size() + 1;
                final CallbackRouter callbackRouter = (CallbackRouter)this.itemsCallback;
                final FeedFetchTask fetchTask = (FeedFetchTask)this.task;
                fetchTask.period = currentPage;
                fetchTask.start = nextStart;
                fetchTask.count = 40;
                fetchTask.callback = callbackRouter;
                fetchTask.submit();
                return;
            }
            default:

                 ResultDispatcher dispatcher = (ResultDispatcher)this.itemsCallback;

                 RandomItemsTask task = (RandomItemsTask)this.task;
                 task.fragmentResult = dispatcher;
                 task.page = 1;
                 task.submit();
                 return;

        }
    }
}
