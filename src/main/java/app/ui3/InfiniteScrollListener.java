/*
 * Starts the next page of the feed when scrolling brings the list near its end, through a
 * FeedbackState load whose offset is the number of items already loaded.
 */
package app.ui3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.tonicartos.superslim.LayoutManager;

import app.feedback.FeedbackController;
import loading.FeedbackState;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final MyUploadsFragment fragment;

    public InfiniteScrollListener(MyUploadsFragment fragment) {
        this.fragment = fragment;
    }

    // Listen for browsing position

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        MyUploadsFragment fragment = this.fragment;

        // The holder is null after onDestroyView, so scroll events arriving then are ignored.
        if (fragment.holder == null) {
            return;
        }

        int visibleItemCount = ((LayoutManager) fragment.holder.refreshLayout).getChildCount();
        int totalItemCount = ((LayoutManager)fragment.holder.refreshLayout).getItemCount();

        //noinspection ConstantConditions
        LayoutManager refreshLayout = (LayoutManager) fragment.holder.refreshLayout;

        View g = refreshLayout.g();
        // idx2 is the adapter position of the view g returns, or -1 when it returns null.
        int idx2 = (g == null ? -1 : refreshLayout.getPosition(g));

        int visibleThreshold = Math.max(20, visibleItemCount * 3);

        // Example: 5 visible, idx2 30, threshold max(20, 15) = 20 and 55 items gives 55 >= 55, so
        // a page loads.
        if (visibleItemCount + idx2 + visibleThreshold >= totalItemCount) {
            FeedbackController presenter = fragment.presenter;

            boolean isEmpty = presenter.count <= 0;

            // idle is set true before each load, so later scroll events start nothing while it
            // stays true; an empty or inactive feed never pages.
            if (!presenter.idle && !isEmpty && presenter.active) {
                // Show "Loading more..."

                PageViewHolder holder2 = presenter.holder.holder;
                if (holder2 != null) {
                    ((BackgroundFeedbackView) holder2.contentView).showProgress();
                }
                presenter.idle = true;

                FeedbackState feed = (FeedbackState) presenter.provider.get();

                int feedId = presenter.count;

                feed.callback = presenter.updateCallback;
                // offset = count makes the new page start after the items already held, and
                // updateCallback handles the result.
                feed.offset = feedId;

                feed.load();
            }
        }
    }
}
