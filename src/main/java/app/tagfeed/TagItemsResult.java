package app.tagfeed;

import app.media3.ItemList;

/**
 * Result of a tag items fetch operation
 *
 * Contains the fetched items and pagination status.
 */
public final class TagItemsResult {

    /**
     * endOfFeed comes from "end_of_feed" and is false when the field is absent.
     */
    public ItemList items;
    public boolean endOfFeed;
}
