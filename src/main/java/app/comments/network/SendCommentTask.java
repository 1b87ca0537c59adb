/*
 * Builds the POST request for a new top-level comment on the item named by itemId.
 */
package app.comments.network;

import app.concurrent.MainThreadExecutor;
import app.http.HttpRequest;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;

/**
 * Posts a new top-level comment on an item.
 */
public final class SendCommentTask extends CommentPostTask {
    /**
     * Must be assigned before buildRequest runs; left unset, its default 0 is sent as item_id.
     */
    public long itemId;

    public SendCommentTask(MainThreadExecutor executor, MainLooperExecutor config, CallbackRouter router) {
        super(executor, config, router);
    }

    @Override
    public HttpRequest buildRequest() {
        HttpRequest request = post(POST_COMMENT);
        request.addParam("item_id", String.valueOf(this.itemId));
        return request;
    }
}
