package binding;

import java.util.ArrayList;
import java.util.List;

import app.concurrent.MainThreadExecutor;
import app.feed3.ItemRepository;
import app.threading.PostingExecutor;
import async.ResultCallback;

/**
 * Loads the items of one window of ids for a paged list. Set {@link #ids} and {@link #callback},
 * then call {@link #load()}: the items are read (cache first, then network) on the worker and the
 * item list, or the error, is delivered to the callback on the main thread.
 */
public final class PageBinder {
    public final MainThreadExecutor mainThread;
    public final PostingExecutor worker;
    public final ItemRepository repository;
    public List ids;
    public ResultCallback callback;

    public PageBinder(MainThreadExecutor mainThread, PostingExecutor worker, ItemRepository repository) {
        this.mainThread = mainThread;
        this.worker = worker;
        this.repository = repository;
    }

    public void load() {
        // The window and callback are captured now; the list may set new ones for its next load.
        final List requested = new ArrayList(ids);
        final ResultCallback target = callback;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object items = repository.getItems(requested);
                    mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            target.onSuccess(items);
                        }
                    });
                } catch (final Exception e) {
                    mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            target.onFailure(e);
                        }
                    });
                }
            }
        });
    }
}
