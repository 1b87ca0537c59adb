package slim.layout;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * State of one layout pass of the sectioned layout manager: the recycler and recycler state, and
 * the views detached during the pass and kept by adapter position so they can be reused instead of
 * rebound.
 */
public class BaseViewHolder {
    public final RecyclerView.Recycler recycler;
    public final RecyclerView.State recyclerState;
    public final SparseArray<View> viewCache;
    public final boolean isLTR;

    public BaseViewHolder(RecyclerView.LayoutManager layoutManager, RecyclerView.Recycler recycler,
                          RecyclerView.State recyclerState) {
        this.recycler = recycler;
        this.recyclerState = recyclerState;
        // The initial capacity is the number of children attached at the start of the pass.
        this.viewCache = new SparseArray<>(layoutManager.getChildCount());
        // Read once per pass; a direction change takes effect on the next pass.
        this.isLTR = layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
    }

    /** Keeps view for reuse at position during this pass. */
    public void cacheView(int position, View view) {
        viewCache.put(position, view);
    }

    /** Forgets the cached view at position (it is being laid out). */
    public void releaseCached(int position) {
        viewCache.remove(position);
    }

    public View getCachedView(int position) {
        return viewCache.get(position);
    }

    /** The view for position: the cached one if any, else one from the recycler. */
    public View getView(int position) {
        // Unlike PagedLoader.getView, a cached view stays cached here. Call releaseCached before
        // laying it out, or recycleCache will recycle it.
        View child = getCachedView(position);
        if (child == null) {
            child = recycler.getViewForPosition(position);
        }
        return child;
    }

    /** Hands the views left in the cache back to the recycler. */
    public void recycleCache() {
        // Only views never released are recycled. Call this at the end of the pass, since the
        // cache is emptied.
        for (int i = 0; i < viewCache.size(); i++) {
            recycler.recycleView(viewCache.valueAt(i));
        }
        viewCache.clear();
    }
}
