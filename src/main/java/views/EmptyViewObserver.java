/*
 * Relays adapter changes to an EmptyRecyclerView so that it re-checks its empty state. A full
 * change, an insertion and a removal all lead to the same updateEmptyState call, and the position
 * arguments are ignored.
 */
package views;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

public final class EmptyViewObserver extends RecyclerView.AdapterDataObserver
{
    public final EmptyRecyclerView recyclerView;
    
    public EmptyViewObserver(final EmptyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    
    public final void onChanged() {
        this.recyclerView.updateEmptyState();
    }
    
    public final void onItemRangeInserted(final int n, final int n2) {
        this.recyclerView.updateEmptyState();
    }
    
    public final void onItemRangeRemoved(final int n, final int n2) {
        this.recyclerView.updateEmptyState();
    }
}
