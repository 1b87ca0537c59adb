/*
 * Stores ignored users and a log of ignore actions in SQLite. getInstance keeps one shared
 * instance, always of kind 0, and createHelper picks the database helper by kind. Every operation
 * calls acquireDatabase and then close() when done. The bulk operations wrap their statements in a
 * transaction, so either all changes commit or none do.
 */
package app.ignore;

import app.ignore2.IgnoreDbHelper;
import app.ignore2.IgnoreLogEntry;
import app.database.ManagedDatabase;
import app.display.DisplayModeResolver;
import app.storage.StatsDbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class IgnoredUserStore extends ManagedDatabase {
    public static IgnoredUserStore instance;
    public final int kind;
    public final Context context;

    public IgnoredUserStore(final Context context, final int kind) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * Synchronized so that only one instance is created. The context from the first call is kept,
     * and later contexts are ignored.
     */
    public static synchronized IgnoredUserStore getInstance(final Context context) {
        if (instance == null) {
            instance = new IgnoredUserStore(context, 0);
        }
        return instance;
    }

    @Override
    public final SQLiteOpenHelper createHelper() {
        // Kind 0 opens webServicesCache.db through StatsDbHelper at version 1. Any other kind
        // opens ignored_users.db through IgnoreDbHelper at version 7.
        switch (this.kind) {
            case 0:
                return new StatsDbHelper(this.context, "webServicesCache.db", null, 1, 0);
            default:
                return new IgnoreDbHelper(this.context, "ignored_users.db", null, 7, 0);
        }
    }

    public final void addIgnoredUser(final long uid, final String username) {
        final ContentValues v = new ContentValues();
        v.put("username", username);
        v.put("uid", uid);
        // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped silently instead
        // of throwing.
        acquireDatabase().insertWithOnConflict("ignored_users", null, v, SQLiteDatabase.CONFLICT_IGNORE);
        close();
    }

    public final void removeIgnoredUser(final long uid, final String username) {
        // Only rows matching both uid and username are removed.
        acquireDatabase().delete("ignored_users", "uid=? AND username=?", new String[]{String.valueOf(uid), username});
        close();
    }

    public final ArrayList getIgnoredLog(final long uid) {
        final SQLiteDatabase db = acquireDatabase();
        // Returns at most 450 log rows for the uid, lowest _id first.
        final Cursor cursor = db.query("ignored_log", null, "uid=?", new String[]{String.valueOf(uid)}, null, null, "_id ASC", String.valueOf(450));
        try {
            final ArrayList log = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final IgnoreLogEntry entry = new IgnoreLogEntry();
                // entry.uid receives the row's _id, which deleteLogEntries later uses to delete
                // that exact row.
                entry.uid = cursor.getLong(cursor.getColumnIndex("_id"));
                cursor.getLong(cursor.getColumnIndex("uid"));
                entry.username = cursor.getString(cursor.getColumnIndex("username"));
                final int action = cursor.getInt(cursor.getColumnIndex("action"));
                // stored action 1 maps to 2, anything else to 1
                int mappedAction = 1;
                if (action == 1) {
                    mappedAction = 2;
                }
                entry.action = mappedAction;
                log.add(entry);
            }
            return log;
        } finally {
            // The cursor and the database are closed even if reading a row throws.
            cursor.close();
            close();
        }
    }

    public final void deleteLogEntries(final ArrayList entries) {
        final SQLiteDatabase db = acquireDatabase();
        db.beginTransaction();
        try {
            final Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                final IgnoreLogEntry entry = (IgnoreLogEntry) iter.next();
                db.delete("ignored_log", "_id=?", new String[]{String.valueOf(entry.uid)});
            }
            // If any delete throws, setTransactionSuccessful is never reached and endTransaction
            // rolls back every delete in the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    public final void replaceRalbeRa(final long ignoreTime, final HashSet usernames) {
        final SQLiteDatabase db = acquireDatabase();
        db.beginTransaction();
        try {
            // The table is emptied first and then refilled with every username, each stored with
            // ignoreTime as its uid. An empty set leaves the table empty.
            db.delete("ignored_users", null, null);
            Iterator iter = usernames.iterator();
            while (iter.hasNext()) {
                final String username = (String) iter.next();
                this.addIgnoredUser(ignoreTime, username);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    public void addLogEntry(final String s,final long l,final int action) {
        final ContentValues v = new ContentValues();
        v.put("username", s);
        v.put("uid", l);
        // The action is stored as its DisplayModeResolver code.
        v.put("action", DisplayModeResolver.toCode(action));
        acquireDatabase().insertWithOnConflict("ignored_log", null, v, SQLiteDatabase.CONFLICT_IGNORE);
        close();
    }
}
