/*
 * Stores a sync timestamp in the metadata row with _id 1. An insert is tried first and, if it
 * throws, every metadata row is updated with the value.
 */
package app.favorites.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseTransaction;

public final class LastSyncWriteTransaction extends DatabaseTransaction {

    public final long lastSync;

    public LastSyncWriteTransaction(final long lastSync) {
        super(false);
        this.lastSync = lastSync;
    }

    @Override
    public final Object execute(final SQLiteDatabase db) {
        final ContentValues values = new ContentValues();
        values.put("_id", 1);
        values.put(FavoritesDbHelper.FIELD_LAST_SYNC, lastSync);
        try {
            // Any exception, not only a key conflict, sends the write to the update.
            db.insertOrThrow(FavoritesDbHelper.TABLE_FAVORITES_METADATA, null, values);
        } catch (final Exception e) {
            db.update(FavoritesDbHelper.TABLE_FAVORITES_METADATA, values, null, null);
        }
        return null;
    }
}
