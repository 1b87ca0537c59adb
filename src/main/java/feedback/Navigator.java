package feedback;

import android.content.Context;
import android.content.Intent;

import com.pelrano.memedroid.CommentsActivity;

/** Opens the post screen (an item with its comments), optionally scrolled to one comment. */
public class Navigator {
    /** Extra with the id of the post to show. */
    public static final String EXTRA_POST_ID = "OkIumVmg8Ym_3dG";
    /** Extra with the id of the comment to show; 0 for none. */
    public static final String EXTRA_COMMENT_ID = "OkJjmgODlgK3f9";

    /** Opens post postId scrolled to comment commentId (0 = the top of the post). */
    public static void openPost(Context context, long postId, long commentId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        // Both ids are put as long extras, so the receiving screen must read them as longs.
        intent.putExtra(EXTRA_POST_ID, postId);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        // A context that is not an activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens post postId; newTask starts it in a new task (e.g. from outside the app's screens). */
    public static void openPost(Context context, long postId, boolean newTask) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        intent.putExtra(EXTRA_COMMENT_ID, 0L);
        // newTask can only add the flag; a context that is not an activity gets it anyway.
        if (newTask || !(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens post postId at comment commentId. */
    public static void openComment(Context context, long postId, long commentId) {
        openPost(context, postId, commentId);
    }
}
