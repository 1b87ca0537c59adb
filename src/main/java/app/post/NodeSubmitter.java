/*
 * Comment submitter bound to one item id. doSubmit fills the shared SendCommentTask with that id,
 * the text and the handler, then runs it on the task's executor.
 */
package app.post;

import app.comments.network.SendCommentTask;
import app.comments3.ItemCommentsFragment;
import app.http.Callback;
import core.ActionHandler;
import core.StringResolver;

public final class NodeSubmitter extends CommentSubmitter {
    public final long nodeId;
    public final SendCommentTask updateRequest;

    public NodeSubmitter(final ItemCommentsFragment commentItemFragment, final StringResolver holder, final Callback dispatcher, SendCommentTask itemTask, long id, final Callback pendingRetries) {
        super(commentItemFragment, holder, dispatcher, pendingRetries);
        updateRequest = itemTask;
        nodeId = id;
    }

    @Override
    public final void doSubmit(final String text, ActionHandler actionHandler) {
        long id = nodeId;
        // The task object is reused, so each submit overwrites the fields set by the previous
        // call.
        SendCommentTask task = updateRequest;
        task.itemId = id;
        task.callback = actionHandler;
        task.text = text;
        task.executor.execute(task);
    }
}
