package app.common;

/**
 * Receives the ids of feed items that became visible, once per item.
 */
public interface ItemEventSink {
    /**
     * Called with the id of an item that has just become visible.
     */
    void onItemSeen(long itemId);
}
