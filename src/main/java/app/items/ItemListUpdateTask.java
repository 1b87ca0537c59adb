package app.items;

import app.concurrent.MainThreadExecutor;
import app.error.AppException;
import app.error.NovaException;
import app.feed3.ItemRepository;
import app.media3.ItemList;
import app.media4.MediaItem;
import app.notification2.NotificationTask;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

import java.util.ArrayList;

/**
 * Refreshes the items of a shown list from the server, replacing each entry whose id came back in
 * place (entries the server no longer returns stay as they are). Only a failure is reported to the
 * callback; the caller redraws the list it passed in. Set items and callback before submitting.
 */
public final class ItemListUpdateTask extends DispatchedTask {

    public final ItemRepository repository;
    public ItemList items;
    public ItemListFetchTask.Listener callback;

    public ItemListUpdateTask(MainThreadExecutor scheduler, PostingExecutor executor, ItemRepository repository) {
        super(scheduler, executor);
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        ItemList list = this.items;
        // Nothing to refresh: no request is made and the callback is not called.
        if (list == null || list.isEmpty()) {
            return;
        }
        ArrayList ids = new ArrayList(list.size());
        // The list is the caller's own; reading it under its lock keeps the copy consistent while
        // other code that also locks it is kept out.
        synchronized (list) {
            for (Object entry : list) {
                ids.add(((MediaItem) entry).id);
            }
        }
        try {
            // The request runs without the lock, so the list stays usable while it is under way.
            ItemList fresh = this.repository.getItems(ids);
            synchronized (list) {
                for (Object updated : fresh) {
                    long id = ((MediaItem) updated).id;
                    // Each returned item replaces only the first entry with its id; ids not in the
                    // list are ignored. n entries and m results take up to n*m comparisons.
                    for (int i = 0; i < list.size(); i++) {
                        if (((MediaItem) list.get(i)).id == id) {
                            list.set(i, updated);
                            break;
                        }
                    }
                }
            }
        } catch (NovaException e) {
            // A plain NovaException is wrapped with its error code kept.
            AppException error = e instanceof AppException ? (AppException) e : new AppException(e.errorCode, e);
            post(new NotificationTask(27, this, error));
        }
    }
}
