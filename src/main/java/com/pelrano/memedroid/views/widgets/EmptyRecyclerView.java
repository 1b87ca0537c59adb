/*
 * RecyclerView that switches between itself and an emptyView: with zero adapter items the empty
 * view is shown and the list hidden, otherwise the reverse. A single EmptyViewObserver follows
 * whichever adapter is current, and the state is recomputed whenever the adapter or the empty view
 * is set.
 */
package com.pelrano.memedroid.views.widgets;

import views.EmptyViewObserver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public final EmptyViewObserver dataObserver = new EmptyViewObserver(this);
    public View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateEmptyState() {
        View localEmptyView = emptyView;
        if (localEmptyView != null && getAdapter() != null) {
            // A flag rather than a count: 1 when the adapter is empty, else 0. With 0 items the
            // empty view is VISIBLE and the list GONE; with 3 items the reverse. Nothing changes
            // until both an empty view and an adapter are set.
            int adapterCount = getAdapter().getItemCount() == 0 ? 1 : 0;
            localEmptyView.setVisibility(adapterCount != 0 ? View.VISIBLE : View.GONE);
            setVisibility(adapterCount != 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();
        EmptyViewObserver observer = dataObserver;
        // Unregistering keeps the old adapter from driving this view; the same observer instance
        // is then registered on the new adapter.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
