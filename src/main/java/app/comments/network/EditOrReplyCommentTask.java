/*
 * Builds the POST request that edits a comment or replies to it, choosing the endpoint by the mode
 * fixed at construction.
 */
package app.comments.network;

import app.auth2.AccessTokenRequester;
import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import app.http.HttpRequest;
import app.model.TreeNode;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;

/**
 * Mode 0 replaces the text of {@link #comment}; mode 1 posts a reply to it.
 */
public final class EditOrReplyCommentTask extends CommentPostTask {
    public final int mode;
    public TreeNode comment;

    public EditOrReplyCommentTask(MainThreadExecutor executor, MainLooperExecutor config, AccessTokenRequester client, CommentJsonParser parser, int mode) {
        // Each task gets its own CallbackRouter over the given client and parser rather than a
        // shared one.
        super(executor, config, new CallbackRouter(client, parser));
        this.mode = mode;
    }

    @Override
    public HttpRequest buildRequest() {
        TreeNode comment = this.comment;
        // Any mode other than 0 falls through to the reply branch, so mode 1 and unknown values
        // both reply; comment must be set first.
        if (this.mode == 0) {
            HttpRequest request = post(EDIT_COMMENT);
            request.addParam("comment_id", String.valueOf(comment.nodeId));
            return request;
        }
        HttpRequest request = post(REPLY_COMMENT);
        request.addParam("comment_id", String.valueOf(comment.nodeId));
        // The parser keeps a comment's item id in timestamp.
        request.addParam("item_id", String.valueOf(comment.timestamp));
        return request;
    }
}
