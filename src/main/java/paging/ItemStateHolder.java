package paging;

import java.util.HashMap;

/**
 * Per-item state of a gallery pager (e.g. load state by item id), kept while the screen lives
 * so that pages recreated by the pager show the state they had.
 */
public final class ItemStateHolder {
    /**
     * Boxed long keys. Every access is synchronized on this holder.
     */
    private final HashMap<Long, Integer> states = new HashMap<>();

    /** The item's state, or defaultState when none was recorded. */
    public synchronized int get(long itemId, int defaultState) {
        Integer state = states.get(itemId);
        // get() never inserts. An item with no recorded state yields whatever default the caller
        // passes.
        return state != null ? state : defaultState;
    }

    public synchronized void set(long itemId, int state) {
        states.put(itemId, state);
    }

    public synchronized void clear() {
        states.clear();
    }
}
