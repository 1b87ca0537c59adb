package app.items;

import app.concurrent.MainThreadExecutor;
import app.error.AppException;
import app.loader.PageLoader;
import app.media3.ItemList;
import app.notification2.NotificationTask;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

/**
 * Loads one page of a time-ordered item list off the main thread and posts the page (or the
 * failure) to the callback. Set quantity, before and callback before submitting.
 */
public final class ItemListFetchTask extends DispatchedTask {

    /** Receives the outcome of an item list task on the main thread. */
    public interface Listener {
        void onSuccess(ItemList items);

        void onError(AppException error);
    }

    public final PageLoader loader;
    public int quantity;
    /** Only items older than this time (seconds) are loaded; 0 loads the newest. */
    public long before;
    public Listener callback;

    public ItemListFetchTask(MainThreadExecutor scheduler, PostingExecutor executor, PageLoader loader) {
        super(scheduler, executor);
        this.loader = loader;
    }

    @Override
    public final void run() {
        try {
            // quantity and before are read when the task runs, not when it is submitted.
            ItemList page = this.loader.loadPage(this.quantity, this.before);
            // Posted so the Listener runs on the main thread.
            post(new NotificationTask(25, this, page));
        } catch (AppException e) {
            // Only AppException is reported; other exceptions are not caught here.
            post(new NotificationTask(26, this, e));
        }
    }
}
