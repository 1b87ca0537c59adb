package A5;

import app.comments.network.RateCommentTask;
import app.comments.network.ReportCommentTask;
import app.comments3.CommentsFragment2;
import app.model.TreeNode;
import app.notification2.FollowUserTask;
import app.post.LoadingController;
import app.prefs.PrefsEditor;

import core.ActionHandler;

import download.DownloadProgress;

/**
 * Runnable that the app's code creates by this name (R8 merged these small tasks into one class):
 * it delivers a successful outcome where it is run (the task's executor or the main thread).
 * The kinds:
 * <ul>
 * <li>7: a comment report was accepted: the report task (in the c holder's b) tells its callback;</li>
 * <li>8: a comment vote was accepted (ActionHandler type 16): the comment's row is redrawn with the
 * vote and the counts the handler updated;</li>
 * <li>9: a download's progress (DownloadProgress) is handed to its listener;</li>
 * <li>10: a follow request succeeded (ActionHandler over a FollowUserTask): its result callback
 * is told.</li>
 * </ul>
 */
public final class p_2 implements Runnable {
    public final Object target;
    public final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind picks both the case and the type target must have; a mismatched pair fails with
        // ClassCastException when run, not when built.
        switch (this.kind) {
            case 7:
                ((ReportCommentTask) ((c) this.target).b).callback.onComplete();
                return;
            case 8: {
                // The handler's target must be the RateCommentTask whose vote is shown.
                RateCommentTask task = (RateCommentTask) ((ActionHandler) this.target).target;
                PrefsEditor listener = task.rateListener;
                // The listener's controller must be a LoadingController and its node a TreeNode;
                // its toolbar is the fragment that redraws the row.
                CommentsFragment2 fragment = ((LoadingController) listener.controller).toolbar;
                fragment.setVote((TreeNode) listener.node, task.vote);
                return;
            }
            case 9: {
                DownloadProgress progress = (DownloadProgress) this.target;
                // A download without a listener drops the update silently.
                if (progress.listener != null) {
                    progress.listener.onProgress(progress.progress);
                }
                return;
            }
            case 10:
                ((FollowUserTask) ((ActionHandler) this.target).target).result.onComplete();
                return;
            default:
                // Kinds other than 7 to 10 fail when run, not when the runnable is created.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
