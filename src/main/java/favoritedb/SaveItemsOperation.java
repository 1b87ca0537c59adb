/*
 * Replaces the favorites table with a collection: it deletes every fitems row, writes one row per
 * entry (id and add time), then stores the collection's version in metadata row 1.
 */
package favoritedb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.database.DatabaseTransaction;
import cache.CacheEntry;
import favorites.FavoriteCollection;

/** Replaces the stored favorite items and their version with a collection. */
public final class SaveItemsOperation extends DatabaseTransaction {
    public final FavoriteCollection collection;

    public SaveItemsOperation(FavoriteCollection collection) {
        super(true);
        this.collection = collection;
    }

    @Override
    public Object execute(SQLiteDatabase db) {
        // Clearing first drops favorites that are no longer in the collection.
        db.delete("fitems", null, null);
        for (CacheEntry entry : new ArrayList<CacheEntry>(collection.items)) {
            ContentValues row = new ContentValues();
            row.put("_id", entry.getEntryId());
            row.put("addTime", entry.getAddedAt());
            // If an id repeats, the first row is kept and the transaction does not fail.
            db.insertWithOnConflict("fitems", null, row, SQLiteDatabase.CONFLICT_IGNORE);
        }
        ContentValues metadata = new ContentValues();
        metadata.put("_id", 1);
        metadata.put("version", collection.getVersion());
        // Zero updated rows means the metadata row does not exist yet, so it is inserted.
        if (db.update("fitems_data", metadata, "_id=?", new String[]{"1"}) == 0) {
            db.insert("fitems_data", null, metadata);
        }
        return null;
    }
}
