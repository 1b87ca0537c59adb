package app.comments3;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelrano.memedroid.R;

import app.model.TreeNode;

import java.util.ArrayList;

/**
 * Comment input under an item's comment list (ChatContainerFragment): a posted comment joins the
 * top of the sibling thread list.
 */
public class CommentsListFragment extends ItemCommentsFragment {
    /** Tag under which ChatContainerFragment adds the thread list. */
    public static final String LIST_TAG = "OkikUjyNy2Fs_g235s";

    @Override
    public final void onNodeReady(TreeNode node) {
        if (this.keyboardViews == null) {
            return;
        }
        Toast.makeText(this.keyboardViews.context, R.string.comment_sent, Toast.LENGTH_SHORT).show();
        Fragment parent = getParentFragment();
        // Without a parent fragment there is no thread list to update, but the toast has already
        // been shown.
        if (parent == null) {
            return;
        }
        Fragment list = parent.getChildFragmentManager().findFragmentByTag(LIST_TAG);
        // Nothing is inserted when the list is missing, is of another type, or has no presenter
        // yet.
        if (list instanceof CommentsFragment2 && ((CommentsFragment2) list).presenter != null) {
            // The newest thread goes on top of the list, as a reply joins its loaded thread.
            ((CommentsFragment2) list).presenter.items.add(0, node);
            // refreshInserted takes the new nodes as a list; here the list holds just one.
            ArrayList<TreeNode> inserted = new ArrayList<>();
            inserted.add(node);
            ((CommentsFragment2) list).refreshInserted(inserted);
        }
    }
}
