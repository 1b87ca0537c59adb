package favorites;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import cache.CacheEntry;

/**
 * The user's favorites: entries (item id and time added) without duplicates, in display order,
 * and the server version of the set they belong to (0 = never loaded).
 */
public final class FavoriteCollection {
    /**
     * contains and remove probe with time 0, so they work only if CacheEntry equality ignores the
     * time added.
     */
    private final Set<CacheEntry> entries = new LinkedHashSet<>();
    /** The entries in position order. */
    public final ArrayList<CacheEntry> items = new ArrayList<>();
    private int version;

    /**
     * Adds entry at index (a negative index appends). An entry whose id is already present is
     * ignored; returns whether it was added.
     */
    public synchronized boolean add(CacheEntry entry, int index) {
        if (!entries.add(entry)) {
            return false;
        }
        if (index >= 0) {
            // An index past the end appends: index 10 into 3 items inserts at position 3.
            items.add(Math.min(index, items.size()), entry);
        } else {
            items.add(entry);
        }
        return true;
    }

    public synchronized boolean contains(long itemId) {
        return entries.contains(new CacheEntry(itemId, 0L));
    }

    public synchronized boolean remove(long itemId) {
        CacheEntry probe = new CacheEntry(itemId, 0L);
        if (entries.remove(probe)) {
            // entries and items hold the same entries, so both change together.
            items.remove(probe);
            return true;
        }
        return false;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
