package app.comments.network;

import app.concurrent.MainThreadExecutor;
import app.http.Callback;
import app.http.HttpRequest;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;
import core.ActionHandler;

/**
 * Loads one page of an item's comment threads. The page arrives on {@link #config} as a
 * FeedResultDispatcher of kind 15 (or 16 on failure), which reads the LoadingController from
 * {@link #responseHandler}.
 */
public final class CommentThreadsTask extends CommentTask {
    /**
     * Read only when run() starts, so set all five fields before the task runs.
     */
    public long itemId;
    public int start;
    public int quantity;
    public int sortOrder;
    /**
     * Must be set before the page arrives; the kind-15 dispatcher takes the LoadingController from
     * here.
     */
    public Callback responseHandler;

    public CommentThreadsTask(MainThreadExecutor executor, MainLooperExecutor config, CallbackRouter router) {
        super(executor, config, router);
    }

    @Override
    public void run() {
        // Every parameter goes out as a decimal string, sent as given with no range check.
        HttpRequest request = new HttpRequest(GET_ITEM_COMMENTS);
        request.addParam("item_id", String.valueOf(this.itemId));
        request.addParam("start", String.valueOf(this.start));
        request.addParam("quantity", String.valueOf(this.quantity));
        request.addParam("sort", String.valueOf(this.sortOrder));
        // The inner handler only carries this task; type 11 parses the page and reports through it.
        ActionHandler owner = new ActionHandler(this, 15);
        // Handlers nest as type 11 around type 15 around this task.
        send(request, new ActionHandler(owner, 11));
    }
}
