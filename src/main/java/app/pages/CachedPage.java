package app.pages;

import java.util.ArrayList;

import app.error.RequestException;

/**
 * A gallery page kept in memory while its screen is recreated: the items, the selected item (by
 * id, or by index when the id is 0), the last error and when it was stored.
 */
public final class CachedPage {

    public final ArrayList items;
    public final long selectedId;
    public final int selectedIndex;
    public final RequestException error;
    public final long timestamp;

    public CachedPage(ArrayList items, long selectedId, int selectedIndex, RequestException error) {
        // The list is kept as given, not copied; later changes to it show here.
        this.items = items;
        this.selectedId = selectedId;
        this.selectedIndex = selectedIndex;
        this.error = error;
        // Wall-clock milliseconds. The page's age is System.currentTimeMillis() minus this.
        this.timestamp = System.currentTimeMillis();
    }
}
