package app.feed4;

import android.view.View;
import android.view.ViewGroup;

import crop.MultiListener;

import items.AdTarget;

import notify.NotifyAdapter;

/**
 * Creates and feeds the page views of a feed pager. Implementations come in two naming
 * families (createView/onCreateViewHolder, loadImage/bindItem, ...): each pair is one
 * operation, and the default of each member forwards to its partner, so an implementation
 * overrides one member of every pair. The page views' load tasks report to the adapter
 * (NotifyAdapter).
 */
public interface PagedLoader extends NotifyAdapter {

    /** Inflates and binds the page view for the item at the position. */
    default View createView(AdTarget item, ViewGroup parent, int position) {
        // If neither member of a pair is overridden, the two defaults call each other until a
        // StackOverflowError.
        return onCreateViewHolder(item, parent, position);
    }

    default View onCreateViewHolder(AdTarget item, ViewGroup parent, int position) {
        return createView(item, parent, position);
    }

    /** The current (centred) page changed. */
    default void onItemChanged(int position) {
        setCurrentPosition(position);
    }

    default void setCurrentPosition(int position) {
        onItemChanged(position);
    }

    /** Starts loading (or prefetching) the item's media. */
    default void loadImage(AdTarget item) {
        bindItem(item);
    }

    default void bindItem(AdTarget item) {
        loadImage(item);
    }

    /** The page view at the position was removed from the pager. */
    default void onViewRecycled(int position, View view) {
        recycleView(position, view);
    }

    default void recycleView(int position, View view) {
        onViewRecycled(position, view);
    }

    default void setListener(MultiListener listener) {
        setCallback(listener);
    }

    default void setCallback(MultiListener listener) {
        setListener(listener);
    }

    /** The pager settled (visible) or started scrolling (not visible). */
    default void setVisible(boolean visible) {
        // The two flags are inverses: visible true is the same as isScrolling false.
        onScrollChanged(!visible);
    }

    default void onScrollChanged(boolean isScrolling) {
        setVisible(!isScrolling);
    }

    /**
     * Abstract: the only members every implementation must write itself.
     */
    void onPause();

    void onResume();
}
