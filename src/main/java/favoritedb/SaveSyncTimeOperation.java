package favoritedb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseTransaction;

/** Stores the time of the last successful sync in the metadata row. */
public final class SaveSyncTimeOperation extends DatabaseTransaction {
    public final long time;

    public SaveSyncTimeOperation(long time) {
        super(false);
        this.time = time;
    }

    @Override
    public Object execute(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // Row 1 is the only metadata row; the update touches just lastSync and leaves the stored
        // version as it is.
        values.put("_id", 1);
        values.put("lastSync", time);
        // The metadata row is created on first use and updated afterwards.
        if (db.update("fitems_data", values, "_id=?", new String[]{"1"}) == 0) {
            db.insert("fitems_data", null, values);
        }
        return null;
    }
}
