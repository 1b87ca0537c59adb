package app.comments3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrano.memedroid.R;

import app.comments.CommentJsonParser;
import app.model.TreeNode;
import app.ui.ClickHandler;

/**
 * Comment input about one existing comment (edit or reply): the comment is shown above the
 * keyboard, and a cancel button tells the host activity (CommentActionListener.onRefresh).
 * viewsHolder is null whenever no view exists.
 */
public abstract class BaseItemFragment extends BaseCommentsFragment {
    public ItemViews viewsHolder;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_comment_editor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kind 4 looks up the item container, the empty text and the cancel button, so the layout
        // from getLayoutRes must hold those ids.
        this.viewsHolder = new ItemViews(4, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cancel button is wired before super.onViewCreated runs; its clicks go through
        // ClickHandler kind 6.
        this.viewsHolder.actionView.setOnClickListener(new ClickHandler(this, 6));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super, so later calls such as onPostLoaded see null and return without
        // touching views.
        this.viewsHolder = null;
    }

    /** Shows the comment this screen is about, read-only, in the item container. */
    public void onPostLoaded(TreeNode node) {
        ItemViews views = this.viewsHolder;
        if (views == null) {
            return;
        }
        ViewGroup container = (ViewGroup) views.contentView;
        // Any earlier item is removed, so repeated loads leave exactly one comment shown.
        container.removeAllViews();
        ItemBinder binder = new ItemBinder(getActivity());
        binder.readOnly = true;
        // Top-level comments (no root) get view type 0 and replies view type 1.
        ItemViewHolder holder = ItemBinder.createViewHolder(container, node.root == null ? 0 : 1);
        binder.bindHolder(holder, 0, new PostItem(node), new CommentJsonParser());
        container.addView(holder.itemView);
    }
}
