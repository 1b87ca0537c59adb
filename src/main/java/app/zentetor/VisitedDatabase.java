/*
 * Local SQLite store of visit rows in the "visited" table, each holding _id, user_id, status and
 * date. Status 0 marks a visit waiting to be uploaded, and markIdsRegistered sets accepted ones to
 * -1. Every method acquires the database through ManagedDatabase and calls close before returning,
 * so no caller keeps it open between calls.
 */
package app.zentetor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.ManagedDatabase;
import app.ignore2.IgnoreDbHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class VisitedDatabase extends ManagedDatabase
{
    /**
     * Both fields must be set before the first acquireDatabase, because createHelper reads them.
     */
    public Context context;
    public String databaseName;

    @Override
    public final SQLiteOpenHelper createHelper() {
        return new IgnoreDbHelper(this.context, this.databaseName, null, 6, 1);
    }

    public final void deleteExpiredVisits(long cleanupWindow) {
        SQLiteDatabase db = acquireDatabase();
        String[] args = new String[2];
        long now = System.currentTimeMillis();
        // Keeps only rows dated within now ± window: with now at 10,000,000 and a window of
        // 7,200,000, it deletes dates above 17,200,000 or below 2,800,000.
        args[0] = String.valueOf(now + cleanupWindow);
        args[1] = String.valueOf(now - cleanupWindow);
        db.delete("visited", "date>? OR date<?", args);
        close();
    }

    public final ArrayList<Long> getUnsyncedIds(long userId) {
        SQLiteDatabase db = acquireDatabase();
        Cursor cursor = db.query("visited", new String[]{"_id"}, "user_id=? AND status=?", new String[]{String.valueOf(userId), String.valueOf(0)}, null, null, null);
        try {
            ArrayList<Long> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));
            }
            return ids;
        } finally {
            cursor.close();
            close();
        }
    }

    public final void markIdsRegistered(long userId, HashSet<Long> ids) {
        SQLiteDatabase db = acquireDatabase();
        // All the status updates commit together; if an update throws, endTransaction runs without
        // setTransactionSuccessful and rolls them all back.
        db.beginTransaction();
        try {
            Iterator it = ids.iterator();
            while (it.hasNext()) {
                long itemId = ((Long) it.next()).longValue();
                ContentValues values = new ContentValues();
                values.put("status", -1);
                // Matching on user_id as well leaves another user's row with the same _id
                // untouched.
                db.update("visited", values, "_id=? AND user_id=?", new String[]{String.valueOf(itemId), String.valueOf(userId)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        close();
    }
}
