package slim.layout;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * State of one layout pass, handed to each section helper: the recycler and state of the pass,
 * and the views already laid out in it, by adapter position, that may be reused before asking
 * the recycler again.
 */
public class PagedLoader {
    public final RecyclerView.Recycler recycler;
    public final RecyclerView.State state;
    public final SparseArray<View> viewCache = new SparseArray<>();

    public PagedLoader(RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.recycler = recycler;
        this.state = state;
    }

    /** Keeps a detached view for reuse during this pass. */
    public void cacheView(int position, View view) {
        viewCache.put(position, view);
    }

    /** The view for the position: a cached one if present, otherwise one from the recycler. */
    public View getView(int position) {
        View cached = viewCache.get(position);
        if (cached != null) {
            // Removed on reuse, so recycleCache won't hand a laid-out view back to the recycler.
            viewCache.remove(position);
            return cached;
        }
        // The recycler may bind or create a view for this position.
        return recycler.getViewForPosition(position);
    }

    /** Hands the views that were cached but not reused back to the recycler. */
    public void recycleCache() {
        for (int i = 0; i < viewCache.size(); i++) {
            recycler.recycleView(viewCache.valueAt(i));
        }
        // Cleared so a second call recycles nothing twice.
        viewCache.clear();
    }

    public boolean isPreLayout() {
        // true during the pre-layout step of predictive item animations.
        return state.isPreLayout();
    }
}
