package app.comments3;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pelrano.memedroid.R;

import app.comments.CommentJsonParser;
import app.comments.network.EditOrReplyCommentTask;
import app.http.Callback;
import app.model.TreeNode;
import app.post.CommentSubmitter;
import app.post.PostSubmitter;
import core.ApiClientProvider;
import core.StringResolver;

/**
 * Reply screen: shows the comment given (as JSON) in the arguments and posts a reply to it; the
 * reply the server returns goes to the host activity (CommentActionListener.onItemSelected).
 */
public class CommentsFragment extends BaseItemFragment {
    public TreeNode comment;

    @Override
    public void onCreate(Bundle bundle) {
        // Read before super.onCreate, which builds the presenter around it.
        this.comment = new Gson().fromJson(getArguments().getString("IkH7jMigJ3nsd"), TreeNode.class);
        super.onCreate(bundle);
    }

    @Override
    public final CommentSubmitter createPresenter(FragmentActivity activity) {
        ApiResponse services = ApiResponse.getInstance(activity);
        Context context = (Context) services.context;
        EditOrReplyCommentTask task = new EditOrReplyCommentTask(ApiClientProvider.tracker, ApiClientProvider.retryPolicy, services.getClient(), new CommentJsonParser(), 1);
        // The presenter is built around this.comment, so onCreate has to set it before calling
        // super.onCreate.
        return new PostSubmitter(this, new StringResolver(context), new Callback(services, 21), this.comment, task, (Callback) services.callback, 1);
    }

    /** Shows the comment replied to and hides the empty text. */
    public final void showItem2(TreeNode node) {
        onPostLoaded(node);
        ItemViews views = this.viewsHolder;
        if (views != null) {
            // 8 is View.GONE: the empty text is taken out of the layout, not just hidden.
            views.emptyView.setVisibility(8);
        }
    }

    @Override
    public final void onNodeReady(TreeNode node) {
        // Once keyboardViews is null, there is no toast and no callback.
        if (this.keyboardViews == null) {
            return;
        }
        Toast.makeText(this.keyboardViews.context, R.string.comment_sent, Toast.LENGTH_SHORT).show();
        FragmentActivity activity = getActivity();
        // A host that is not a CommentActionListener gets only the toast.
        if (activity instanceof CommentActionListener) {
            ((CommentActionListener) activity).onItemSelected(node);
        }
    }
}
