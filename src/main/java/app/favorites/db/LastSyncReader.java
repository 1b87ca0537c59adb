/*
 * Reads the lastSync value from the metadata table; getLastSyncTime is only an alias.
 */
package app.favorites.db;

import android.database.Cursor;

import app.database.ManagedDatabase;

public final class LastSyncReader {

    public final FavoritesDbHelper database;

    public LastSyncReader(final FavoritesDbHelper database) {
        this.database = database;
    }

    /** Same as {@link #getLastSync()}. */
    public final long getLastSyncTime() {
        return getLastSync();
    }

    public final long getLastSync() {
        final ManagedDatabase db = database;
        final Cursor cursor = db.acquireDatabase().query(FavoritesDbHelper.TABLE_FAVORITES_METADATA,
                new String[]{FavoritesDbHelper.FIELD_LAST_SYNC},
                null, null, null, null, null);
        try {
            // Only the first row is read, and an empty table yields 0.
            if (!cursor.moveToFirst()) {
                return 0L;
            }
            return cursor.getLong(cursor.getColumnIndex(FavoritesDbHelper.FIELD_LAST_SYNC));
        } finally {
            // On every path, including the early return of 0, the cursor is closed first and then
            // the managed database's close is called.
            cursor.close();
            db.close();
        }
    }
}
