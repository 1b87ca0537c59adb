package app.comments3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelrano.memedroid.R;

import app.comments.network.SendCommentTask;
import app.http.Callback;
import app.post.CommentSubmitter;
import app.post.NodeSubmitter;
import core.ApiClientProvider;
import core.StringResolver;

/**
 * Input for new top-level comments on one item; the item id comes from the arguments.
 * Subclasses decide what to do with a posted comment (onNodeReady).
 */
public abstract class ItemCommentsFragment extends BaseCommentsFragment {
    public long itemId;

    @Override
    public void onCreate(Bundle bundle) {
        // Read before super.onCreate, which builds the presenter around it.
        this.itemId = getArguments().getLong("hcAppNcGr3UmdMniYUlI");
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutRes() {
        // New top-level comments use the input layout, not the editor layout.
        return R.layout.fragment_comment_input;
    }

    @Override
    public final CommentSubmitter createPresenter(FragmentActivity activity) {
        ApiResponse services = ApiResponse.getInstance(activity);
        Context context = (Context) services.context;
        SendCommentTask task = new SendCommentTask(ApiClientProvider.tracker, ApiClientProvider.retryPolicy, services.getRouter());
        // Reads itemId, so onCreate must set it before super.onCreate builds the presenter.
        return new NodeSubmitter(this, new StringResolver(context), new Callback(services, 21), task, this.itemId, (Callback) services.callback);
    }
}
