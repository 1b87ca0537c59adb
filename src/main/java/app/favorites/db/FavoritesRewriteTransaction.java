/*
 * Replaces the stored favorites with a CacheIndex snapshot. It clears the items table, inserts
 * each entry's id and add time in the index's order, then writes the index version into the
 * metadata row with _id 1.
 */
package app.favorites.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseTransaction;
import cache.CacheEntry;
import cache.CacheIndex;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesRewriteTransaction extends DatabaseTransaction {

    public final CacheIndex snapshot;

    public FavoritesRewriteTransaction(final CacheIndex snapshot) {
        super(true);
        this.snapshot = snapshot;
    }

    @Override
    public final Object execute(final SQLiteDatabase db) {
        db.delete(FavoritesDbHelper.TABLE_FAVORITE_ITEMS, null, null);

        final CacheIndex index = snapshot;
        // The order collection is copied into a new ArrayList, so the loop walks a fixed list.
        final List<CacheEntry> entries = new ArrayList<>(index.order);
        for (final CacheEntry entry : entries) {
            final ContentValues row = new ContentValues();
            row.put("_id", entry.getEntryId());
            row.put("addTime", entry.getAddedAt());
            // With CONFLICT_IGNORE, if an id appears twice in the order the first row stays and
            // later ones are skipped silently.
            db.insertWithOnConflict(FavoritesDbHelper.TABLE_FAVORITE_ITEMS, null, row,
                    SQLiteDatabase.CONFLICT_IGNORE);
        }

        final ContentValues metadata = new ContentValues();
        metadata.put("_id", 1);
        metadata.put("version", index.getVersion());
        // The first run inserts the metadata row. If the insert throws, the update that follows
        // has no where clause, so it rewrites every row of the metadata table.
        try {
            db.insertOrThrow(FavoritesDbHelper.TABLE_FAVORITES_METADATA, null, metadata);
        } catch (final Exception e) {
            db.update(FavoritesDbHelper.TABLE_FAVORITES_METADATA, metadata, null, null);
        }
        return null;
    }
}
