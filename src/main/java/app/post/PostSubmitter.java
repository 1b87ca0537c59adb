/*
 * Comment submitter tied to one TreeNode, where mode picks the host type: 0 means a PostFragment,
 * and any other value means a CommentsFragment. Both modes send text the same way, by filling the
 * shared EditOrReplyCommentTask with the node, text and handler and running it.
 */
package app.post;

import app.comments.network.CommentTask;
import app.comments.network.EditOrReplyCommentTask;
import app.comments3.BaseItemFragment;
import app.comments3.CommentsFragment;
import app.comments3.PostFragment;
import app.http.Callback;
import app.model.TreeNode;
import core.ActionHandler;
import core.StringResolver;

public final class PostSubmitter extends CommentSubmitter {
    /**
     * Must match the host's class; a mismatch makes the cast in onStart throw ClassCastException.
     */
    public final int mode;
    public final TreeNode node;
    public final CommentTask request;

    public PostSubmitter(final BaseItemFragment fragment, final StringResolver holder, final Callback dispatcher, TreeNode item, CommentTask task, final Callback pendingRetries, final int mode) {
        super(fragment, holder, dispatcher, pendingRetries);
        this.mode = mode;
        node = item;
        request = task;
    }

    @Override
    public final void onStart() {
        switch (mode) {
            case 0:
                // The base onStart runs first to re-enable input and register the wrapper, and
                // only then is the node handed to the fragment.
                super.onStart();
                ((PostFragment) this.host).onPostLoaded(this.node);
                return;
            default:
                super.onStart();
                ((CommentsFragment) this.host).showItem2(this.node);
                return;
        }
    }

    @Override
    public final void doSubmit(final String text, ActionHandler actionHandler) {
        switch (mode) {
            case 0: {
                TreeNode currentNode = this.node;
                // request must be an EditOrReplyCommentTask in every mode, even though the field
                // is typed CommentTask.
                EditOrReplyCommentTask task = (EditOrReplyCommentTask) this.request;
                task.comment = currentNode;
                task.callback = actionHandler;
                task.text = text;
                task.executor.execute(task);
                return;
            }
            default: {
                // Same steps as mode 0 on the same task object.
                TreeNode currentNode2 = this.node;
                EditOrReplyCommentTask task = (EditOrReplyCommentTask) this.request;
                task.comment = currentNode2;
                task.callback = actionHandler;
                task.text = text;
                task.executor.execute(task);
                return;
            }
        }
    }

}
