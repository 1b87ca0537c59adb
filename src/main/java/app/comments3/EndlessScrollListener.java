/*
 * Loads more comments as the list nears its end. It reads positions from the LinearLayoutManager
 * that CommentsFragment2 stores in its view holder and calls the presenter's refresh.
 */
package app.comments3;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.post.LoadingController;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final CommentsFragment2 fragment;

    public EndlessScrollListener(CommentsFragment2 commentsFragment2) {
        this.fragment = commentsFragment2;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        CommentsFragment2 commentsFragment2 = this.fragment;
        CommentViewHolders commentViewHolders = commentsFragment2.viewHolder;
        // Scroll events that arrive after the view is destroyed are ignored.
        if (commentViewHolders == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) commentViewHolders.titleView;
        int childCount = layoutManager.getChildCount();
        int itemCount = ((LinearLayoutManager) commentsFragment2.viewHolder.titleView).getItemCount();
        // Load the next page when within 10 items of the end
        if (((LinearLayoutManager) commentsFragment2.viewHolder.titleView).findFirstVisibleItemPosition() + childCount + 10 >= itemCount) {
            LoadingController loadingController = commentsFragment2.presenter;
            // Skipped while presenter.visible is true.
            if (loadingController.visible) {
                return;
            }
            loadingController.refresh();
        }
    }
}
