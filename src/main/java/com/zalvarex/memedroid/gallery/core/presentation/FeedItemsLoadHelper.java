/*
 * Drives paged loading of a feed into an ItemStore: subclasses perform the fetches and report back
 * through dispatchLoaded or handleError. The loading flag guards loadFirstPage, reload and the
 * scroll-triggered loads, and each finished batch or error clears it and notifies the listener.
 * Paging in a direction stops once a batch is marked as the last page.
 */
package com.zalvarex.memedroid.gallery.core.presentation;

import com.zalvarex.common.error.GeckoErrorException;
import com.zalvarex.memedroid.gallery.core.domain.entities.Item;
import com.zalvarex.memedroid.gallery.core.domain.entities.ItemStore;

import java.util.List;

public abstract class FeedItemsLoadHelper {

    /**
     * Must be set via setItems before any load or scroll call, since those methods dereference it.
     */
    protected ItemStore items;
    private int pageSize = 10;
    /**
     * Scroll positions below this value count as scrolling backward.
     */
    private int offset = 0;
    private boolean hasForwardPages = true;
    private boolean hasBackwardPages = false;
    private boolean initialLoadDone;
    private boolean loading;
    private Listener listener;

    /**
     * Subclasses must eventually call dispatchLoaded or handleError, otherwise loading stays true
     * and every later load is refused.
     */
    protected abstract void fetchInitial();

    protected abstract void fetchForward();

    protected abstract void fetchBackward();

    public static class Batch {
        public List<Item> items;
        public boolean lastPage;

        public Batch(List<Item> items, boolean lastPage) {
            this.items = items;
            this.lastPage = lastPage;
        }
    }

    public enum LoadType {
        INITIAL, FORWARD, BACKWARD
    }

    interface Listener {
        void onLoadingChanged(boolean isLoading);

        void onError(GeckoErrorException exception);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItems(ItemStore items) {
        this.items = items;
    }

    public boolean isInitialLoadDone() {
        return initialLoadDone;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (listener != null) {
            listener.onLoadingChanged(loading);
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setHasForwardPages(boolean hasMore) {
        this.hasForwardPages = hasMore;
    }

    public void setHasBackwardPages(boolean hasBackwardPages) {
        this.hasBackwardPages = hasBackwardPages;
    }

    /**
     * Sets loading, clears the store, and passes the list as a non-final INITIAL batch, which
     * appends it, clears loading and marks the initial load done; it does not consult the loading
     * flag.
     */
    public void showInitialItems(List<Item> items) {
        setLoading(true);
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        dispatchLoaded(new Batch(items, false), LoadType.INITIAL);
    }

    public boolean loadFirstPage() {
        // Returns false and does nothing when a load is running or the initial page already
        // arrived.
        boolean load = !loading && !isInitialLoadDone();
        if (load) {
            setLoading(true);
            fetchInitial();
        }
        return load;
    }

    public void reload() {
        // Ignored while loading; otherwise initialLoadDone is reset first so loadFirstPage will
        // fetch again. Paging flags keep their values.
        if (loading) return;
        initialLoadDone = false;
        items.clear();
        loadFirstPage();
    }

    protected void dispatchLoaded(Batch batch, LoadType type) {
        switch (type) {
            case INITIAL:
                handleInitial(batch);
                break;
            case FORWARD:
                handleForward(batch);
                break;
            case BACKWARD:
                handleBackward(batch);
                break;
        }
    }

    /**
     * Appending before setting initialLoadDone means a listener reacting to the loading change
     * still sees initialLoadDone as false.
     */
    protected void handleInitial(Batch batch) {
        appendItems(batch);
        initialLoadDone = true;
    }

    protected void handleForward(Batch batch) {
        appendItems(batch);
    }

    protected void handleBackward(Batch batch) {
        prependItems(batch);
    }

    private void prependItems(Batch batch) {
        items.prepend(batch.items);
        setLoading(false);
        if (batch.lastPage) {
            stopBackwardPaging();
        }
    }

    protected void appendItems(Batch batch) {
        items.append(batch.items);
        setLoading(false);
        if (batch.lastPage) {
            stopForwardPaging();
        }
    }

    protected void stopForwardPaging() {
        setHasForwardPages(false);
    }

    protected void stopBackwardPaging() {
        setHasBackwardPages(false);
    }

    protected void handleError(GeckoErrorException e, LoadType type) {
        notifyError(e);
    }

    private void notifyError(GeckoErrorException e) {
        setLoading(false);
        if (listener != null) {
            listener.onError(e);
        }
    }

    public void onScrollPosition(int pos) {
        // Example: with pageSize 10 and 25 items, positions 16 and above count as forward (16 + 10
        // > 25).
        boolean scrollingForward = pos + pageSize > items.size();
        if (scrollingForward && tryLoadForward()) {
            return;
        }
        // Backward is checked only when no forward load started, so one call triggers at most one
        // fetch.
        boolean scrollingBackard = pos - offset < 0;
        if (scrollingBackard && tryLoadBackward()) {
            return;
        }
    }

    protected boolean tryLoadForward() {
        boolean load = hasForwardPages && !loading;
        if (load) {
            setLoading(true);
            fetchForward();
        }
        return load;
    }

    protected boolean tryLoadBackward() {
        boolean load = hasBackwardPages && !loading;
        if (load) {
            setLoading(true);
            fetchBackward();
        }
        return load;
    }
}
