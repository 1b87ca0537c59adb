/*
 * Endless-scroll trigger for a RecyclerView. On each scroll it checks whether the visible items
 * have come within visibleThreshold of the end, and if so it asks the PagingScrollListener's
 * presenter to load more. The loading flag blocks repeat requests until the item count grows.
 */
package app.ui.pager;

import app.subscriptions.PagingScrollListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * This must be assigned before the first scroll event, because onScrolled reads it
     * unconditionally.
     */
    public LinearLayoutManager layoutManager;

    public int previousTotal;


    /**
     * This is the slack in items; with 0, a load starts only once the last item is among the
     * visible children.
     */
    public int visibleThreshold;


    public int visibleItemCount;


    public int totalItemCount;


    public boolean loading;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // A load counts as finished only when the total exceeds previousTotal, so if a page adds
        // no items, loading stays true.
        if (loading && totalItemCount > previousTotal) {

            loading = false;
            previousTotal = totalItemCount;
        }

        // Near the end of the list: request the next page
        if (!loading && (totalItemCount <= (firstVisibleItem + visibleItemCount + visibleThreshold))) {
            ((PagingScrollListener) this).fragment.presenter.startLoad();
            // For example, with 20 items, first visible item 12, 6 visible and threshold 2, the
            // check is 20 <= 20, so a load starts and later scrolls wait for it.
            loading = true;
        }
    }
}
