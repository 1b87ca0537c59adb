package binding;

import java.util.ArrayList;
import java.util.List;

import app.concurrent.MainThreadExecutor;
import app.feed3.ItemRepository;
import app.threading.PostingExecutor;
import async.ResultCallback;

/**
 * Loads the items of one window of ids for a paged list. Set {@link #ids} and {@link #callback},
 * then call {@link #load()}: the items are read (cache first, then network) through
 * {@link #mainThread} (the app's MainThreadExecutor, which hands its tasks to the worker pool) and
 * the item list, or the error, is delivered to the callback through {@link #worker} (the main
 * looper's executor).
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
        mainThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking read runs inside the task rather than on the thread that called
                    // load.
                    final Object items = repository.getItems(requested);
                    worker.execute(new Runnable() {
                        @Override
                        public void run() {
                            target.onSuccess(items);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from getItems goes to onFailure through the same executor
                    // successes use; nothing is rethrown.
                    worker.execute(new Runnable() {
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
