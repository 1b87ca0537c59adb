package favoritedb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/** Access to the stored favorite items (fitems) and their metadata row (fitems_data). */
public final class FavoriteItemsDao {
    public final DatabaseHelper database;

    public FavoriteItemsDao(DatabaseHelper database) {
        this.database = database;
    }

    /** Time (ms) of the last successful sync, or 0 when none is recorded. */
    public long getLastSyncTime() {
        SQLiteDatabase db = database.open();
        try {
            Cursor cursor = db.query("fitems_data", new String[]{"lastSync"}, null, null, null, null, null);
            try {
                if (!cursor.moveToFirst()) {
                    return 0L;
                }
                return cursor.getLong(cursor.getColumnIndex("lastSync"));
            } finally {
                cursor.close();
            }
        } finally {
            database.close();
        }
    }
}
