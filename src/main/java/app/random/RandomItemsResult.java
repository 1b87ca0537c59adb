/*
 * Holds one page returned by RandomItemsLoader: the converted items, and whether that page was the
 * last one.
 */
package app.random;

import app.media3.ItemList;

public final class RandomItemsResult {

    public ItemList items;
    public boolean lastPage;
}
