package app.comments.network;

import app.concurrent.MainThreadExecutor;
import app.http.HttpRequest;
import app.model.TreeNode;
import app.prefs.PrefsEditor;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;
import core.ActionHandler;

/**
 * Votes on a comment (vote 1 up, 2 down). ActionHandler type 16 updates the comment and posts the
 * outcome on {@link #config}; {@link #rateListener} receives it.
 */
public final class RateCommentTask extends CommentTask {
    /**
     * Must be set before run(); a null comment fails when its node id is read.
     */
    public TreeNode comment;
    public int vote;
    public PrefsEditor rateListener;

    public RateCommentTask(MainThreadExecutor executor, MainLooperExecutor config, CallbackRouter router) {
        super(executor, config, router);
    }

    @Override
    public void run() {
        HttpRequest request = post(RATE_COMMENT);
        request.addParam("comment_id", String.valueOf(this.comment.nodeId));
        // Sent as given; the code does not limit it to 1 or 2.
        request.addParam("vote", String.valueOf(this.vote));
        // The outer router (no parsing kind) forwards success and failure to the type-16 handler.
        send(request, new CallbackRouter(new ActionHandler(this, 16), 19));
    }
}
