package favoritedb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

import java.util.Collection;
import java.util.Iterator;

/** Access to the favorites change log (table flog) of the favorites database. */
public final class FavoriteLogDao {
    /** Stored action codes (see androidx.exifinterface.media.a_2.c): 1 = added, -1 = removed. */
    private static final int ACTION_ADD = 1;
    private static final int ACTION_REMOVE = -1;

    public final DatabaseHelper database;

    public FavoriteLogDao(DatabaseHelper database) {
        this.database = database;
    }

    /** Logs the item ids (Long) as added; a later entry for the same id replaces the earlier one. */
    public final void recordInserts(Collection ids) {
        record(ids, ACTION_ADD);
    }

    /** Logs the item ids (Long) as removed; a later entry for the same id replaces the earlier one. */
    public final void recordDeletes(Collection ids) {
        record(ids, ACTION_REMOVE);
    }

    private void record(Collection ids, int action) {
        SQLiteDatabase db = database.open();
        try {
            db.beginTransaction();
            try {
                for (Iterator it = ids.iterator(); it.hasNext(); ) {
                    ContentValues values = new ContentValues();
                    values.put("_id", (Long) it.next());
                    values.put("action", action);
                    db.insertWithOnConflict("flog", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            database.close();
        }
    }
}
