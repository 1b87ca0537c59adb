package app.subscriptions;

import app.ui.pager.ScrollListener;

/**
 * Scroll listener of a {@link BaseListFragment}: asks its loader for the next page as the end of
 * the list comes near.
 */
public final class PagingScrollListener extends ScrollListener {
    /**
     * The fragment whose loader is asked for the next page.
     */
    public final BaseListFragment fragment;

    public PagingScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
