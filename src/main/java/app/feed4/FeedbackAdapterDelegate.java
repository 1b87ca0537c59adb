package app.feed4;

import android.view.View;
import android.view.ViewGroup;

import crop.MultiListener;

import items.AdTarget;

/**
 * Page factory of the gallery pager (views.ProfileAdapter): builds the page of an item, releases it
 * when the pager drops it, and prefetches items the user is about to reach. These are the
 * {@link PagedLoader} operations under the pager's names, so a feed page adapter serves both.
 */
public interface FeedbackAdapterDelegate extends PagedLoader {

    /**
     * Each method here maps to one PagedLoader operation, so an adapter implementing either name
     * serves the pager.
     */
    default View createPage(AdTarget item, ViewGroup parent, int position) {
        return createView(item, parent, position);
    }

    default void destroyPage(int position, View page) {
        onViewRecycled(position, page);
    }

    /** The listener is told when a page's content changes, so the pager can refresh it. */
    default void registerObserver(MultiListener observer) {
        setListener(observer);
    }

    default void prefetch(AdTarget item) {
        loadImage(item);
    }
}
