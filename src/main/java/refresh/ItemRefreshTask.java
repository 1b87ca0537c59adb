package refresh;

import app.concurrent.MainThreadExecutor;
import app.feed3.ItemRepository;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

import async.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the current state of some feed items (by id) again, e.g. after the user voted or
 * commented elsewhere; the callback gets the fresh items, or the error.
 */
public final class ItemRefreshTask extends DispatchedTask {
    public final ItemRepository repository;
    /** Ids (Long) of the items to refresh. */
    public List ids = new ArrayList();
    public ResultCallback callback;

    public ItemRefreshTask(MainThreadExecutor scheduler, PostingExecutor executor, ItemRepository repository) {
        super(scheduler, executor);
        this.repository = repository;
    }

    public void execute() {
        submit();
    }

    @Override
    public void run() {
        // The callback is read once at start, so replacing it afterwards doesn't redirect this
        // run's result.
        final ResultCallback target = callback;
        final List requested = new ArrayList(ids);
        try {
            // The repository is called here, and both result and error are handed over through
            // post().
            final Object items = repository.getItems(requested);
            post(new Runnable() {
                @Override
                public void run() {
                    // With no callback the result is dropped.
                    if (target != null) {
                        target.onSuccess(items);
                    }
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onFailure(e);
                    }
                }
            });
        }
    }
}
