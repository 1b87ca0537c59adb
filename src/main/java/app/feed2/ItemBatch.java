/*
 * Mutable group of feed items plus a separately set total count.
 */
package app.feed2;

import java.util.ArrayList;

public final class ItemBatch {
    public final ArrayList<FeedItem> entries = new ArrayList<>();
    public int total;
}
