/*
 * Turns lists of boxed Long ids into FavoriteLogEntry rows marked 1 (added) or 2 (removed). It
 * writes them through a single batch FavoriteLogTransaction (mode 0) run by the helper, and the
 * Boolean result is unboxed and discarded.
 */
package app.favorites.db;

import java.util.ArrayList;
import java.util.Iterator;

public final class FavoriteLogWriter {

    public final FavoritesDbHelper database;

    public FavoriteLogWriter(final FavoritesDbHelper database) {
        this.database = database;
    }

    public final void addFavorites(final ArrayList ids) {
        final ArrayList<FavoriteLogEntry> entries = createLogEntries(ids, 1);
        ((Boolean) database.runInTransaction(new FavoriteLogTransaction(database, entries, 0))).booleanValue();
    }

    /** Logs ids (Longs) as added; same as {@link #addFavorites}. */
    public final void recordInserts(final ArrayList ids) {
        addFavorites(ids);
    }

    /** Logs ids (Longs) as removed; same as {@link #removeFavorites}. */
    public final void recordDeletes(final ArrayList ids) {
        removeFavorites(ids);
    }

    public final void removeFavorites(final ArrayList ids) {
        // When an entry is applied, it first deletes a stored row for the same id with the
        // opposite action. For example, removing an id that still has a pending add deletes that
        // add row and inserts nothing.
        final ArrayList<FavoriteLogEntry> entries = createLogEntries(ids, 2);
        ((Boolean) database.runInTransaction(new FavoriteLogTransaction(database, entries, 0))).booleanValue();
    }

    /**
     * Every element must be a Long: any other type throws ClassCastException and a null element
     * throws NullPointerException, both before anything is written.
     */
    private static ArrayList<FavoriteLogEntry> createLogEntries(final ArrayList ids, final int actionType) {
        final ArrayList<FavoriteLogEntry> entries = new ArrayList<>(ids.size());
        final Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            final long id = ((Long) iterator.next()).longValue();
            final FavoriteLogEntry log = new FavoriteLogEntry(id, actionType);
            entries.add(log);
        }
        return entries;
    }
}
