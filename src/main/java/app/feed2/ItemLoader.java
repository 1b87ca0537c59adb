package app.feed2;

import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.feed3.ItemRepository;
import app.itemsettings.ItemLoaderSettings;
import app.media3.ItemList;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads items by id off the main thread, in batches of the configured size, and posts the whole
 * list (in id order of the batches) or the first failure to the callback. Set itemIds and
 * callback before submitting.
 */
public final class ItemLoader extends DispatchedTask {

    public final ItemRepository repository;
    public final ItemLoaderSettings settings;

    public List itemIds;
    public ResultCallback2 callback;

    public ItemLoader(MainThreadExecutor scheduler, PostingExecutor executor, ItemRepository repository,
            ItemLoaderSettings settings) {
        super(scheduler, executor);
        this.repository = repository;
        this.settings = settings;
    }

    @Override
    public final void run() {
        // Both are read once at the start, so setting them while the task runs does not affect it.
        final ResultCallback2 target = this.callback;
        List ids = this.itemIds;
        try {
            final ItemList result = new ItemList();
            if (ids != null) {
                int batchSize = this.settings.batchSize;
                // batchSize must be positive, since with 0 the loop never ends; e.g. 25 ids with a
                // size of 10 load as 10, 10 and 5.
                for (int start = 0; start < ids.size(); start += batchSize) {
                    // Copied so the repository gets a list of its own rather than a view backed by
                    // itemIds.
                    List batch = new ArrayList(ids.subList(start, Math.min(ids.size(), start + batchSize)));
                    result.addAll(this.repository.getItems(batch));
                }
            }
            // A failure in any batch discards the batches already loaded.
            post(() -> target.onSuccess(result));
        } catch (final NovaException e) {
            post(() -> target.onFailure(e));
        }
    }
}
