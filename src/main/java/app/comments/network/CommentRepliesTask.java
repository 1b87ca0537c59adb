package app.comments.network;

import app.comments3.ApiResponse;
import app.concurrent.MainThreadExecutor;
import app.http.HttpRequest;
import app.model.TreeNode;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;

/**
 * Loads the replies of one comment. The list arrives on {@link #config} as a FeedResultDispatcher
 * of kind 17 (18 on failure), which hands it to {@link #pager} (an ApiResponse of kind 3).
 */
public final class CommentRepliesTask extends CommentTask {
    public TreeNode comment;
    public ApiResponse pager;
    public final Queue queue;

    public CommentRepliesTask(MainThreadExecutor executor, MainLooperExecutor config, CallbackRouter router) {
        super(executor, config, router);
        // The queue wraps the same executor that the base class keeps.
        this.queue = new Queue(executor);
    }

    @Override
    public void run() {
        HttpRequest request = new HttpRequest(GET_COMMENT_REPLIES);
        // comment must be set before run. Its nodeId is sent as a string.
        request.addParam("comment_id", String.valueOf(this.comment.nodeId));
        // Kind 11 parses the list and posts it through the inner router, whose target is this task.
        CallbackRouter owner = new CallbackRouter(this, 11);
        send(request, new CallbackRouter(owner, 11));
    }
}
