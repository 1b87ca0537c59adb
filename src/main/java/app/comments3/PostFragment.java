/*
 * Fragment built around one TreeNode, which Gson reads from the arguments before the base class's
 * onCreate runs. It creates a PostSubmitter presenter wired to an edit-or-reply task and to the
 * activity's client and callback. On a fresh creation it pre-fills the emoticon keyboard's input
 * with the node's imageUrl. When a node is ready, it shows a short toast and passes the node to
 * the activity if the activity implements CommentActionListener.
 */
package app.comments3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;

import core.ApiClientProvider;
import core.StringResolver;
import app.comments.CommentJsonParser;
import app.comments.network.EditOrReplyCommentTask;
import app.model.TreeNode;
import app.post.CommentSubmitter;
import app.post.NodeListener;
import app.post.PostSubmitter;
import app.ui6.ViewContextHolder;
import app.http.Callback;
import com.pelrano.memedroid.R;

public class PostFragment extends BaseItemFragment implements NodeListener {
    public TreeNode post;

    @Override
    public final CommentSubmitter createPresenter(FragmentActivity activity) {
        ApiResponse response = ApiResponse.forActivity(activity);
        Context context = (Context) response.context;
        StringResolver panelencutvector = new StringResolver(context);
        Callback fragmentcallback = new Callback(response, 21);
        TreeNode post = this.post;
        CommentJsonParser commentresponseparser = new CommentJsonParser();
        EditOrReplyCommentTask comment = new EditOrReplyCommentTask(ApiClientProvider.tracker, ApiClientProvider.retryPolicy, response.getClient(), commentresponseparser, 0);
        return new PostSubmitter(this, panelencutvector, fragmentcallback, post, comment, (Callback) response.callback, 0);
    }

    public final void displayPost(TreeNode node) {
        // Hides the empty view once a node is shown; 8 is View.GONE.
        super.onPostLoaded(node);
        ((TextView) this.viewsHolder.emptyView).setVisibility(8);
    }

    @Override
    public final void onNodeReady(TreeNode node) {
        ViewContextHolder devcontactinfo = this.keyboardViews;
        // While keyboardViews is null nothing happens, not even the toast.
        if (devcontactinfo == null) {
            return;
        }

        Toast.makeText(devcontactinfo.context, R.string.contact_info_copied, Toast.LENGTH_SHORT).show();
        FragmentActivity activity = getActivity();
        // The activity is told only if it implements CommentActionListener.
        if (activity instanceof CommentActionListener) {
            ((CommentActionListener) activity).onItemSelected(node);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The post is parsed before super.onCreate, so it is already set when the base class's
        // creation steps run.
        this.post = new Gson().fromJson(getArguments().getString("IkH7jMigJ3nsd"), TreeNode.class);
        super.onCreate(bundle);
    }

    @Override
	public final void onViewCreated(View view, Bundle bundle) {
            super.onViewCreated(view, bundle);
            // Pre-fill only when there is no saved state, so the text is set once per new fragment
            // and not on each recreation.
            if (bundle == null) {
                TreeNode post = this.post;
                CharSequence charSequence = post.imageUrl;
                if (charSequence != null && charSequence.length() != 0) {
                    // The cursor goes after the pre-filled text, e.g. at 5 for a five-character
                    // text.
                    EmoticonKeyboard component2 = (EmoticonKeyboard) keyboardViews.primaryView;
                    component2.getEditText().setText(charSequence);
                    EmoticonKeyboard viewHolder3 = (EmoticonKeyboard) keyboardViews.primaryView;
                    viewHolder3.getEditText().setSelection(charSequence.length());
                }
            }
            ((EmoticonKeyboard) keyboardViews.primaryView).setSubmitIcon(R.drawable.ic_send_comment);
    }

    @Override
    public final void onTabChanged(int i) {
    }
}
