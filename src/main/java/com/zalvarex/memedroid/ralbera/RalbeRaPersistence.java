/*
 * Keeps a set of usernames per uid in the SQLite table ignored_users, plus a log of add and delete
 * actions in ignored_log. DatabaseHelper creates the schema. Each method gets the database from
 * DatabasePersistence, and all except clearAll call close() when done. getLogEntries and
 * deleteLogEntries let a caller read log rows oldest first and then remove exactly those rows by
 * _id.
 */
package com.zalvarex.memedroid.ralbera;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvarex.androidlib.database.CursorUtils;
import com.zalvarex.androidlib.database.DatabasePersistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RalbeRaPersistence extends DatabasePersistence {

    protected final Context context;
    protected final String databaseName;

    protected RalbeRaPersistence (Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    @Override
    protected SQLiteOpenHelper createOpenHelper () {
        return new DatabaseHelper(context, databaseName);
    }

    /**
     * Returns up to maxLimit rows for uid, oldest first by the autoincrement _id. An action code
     * of 1 maps to ADD and any other value to DELETE. The cursor is closed and close() is called
     * in finally, so both run even if reading throws.
     */
    public List<LogEntry> getLogEntries (long uid, int maxLimit) {
        Cursor cursor = getDatabase().query(
                "ignored_log",
                null,
                "uid=?",
                new String[] { String.valueOf(uid) },
                null,
                null,
                "_id ASC",
                String.valueOf(maxLimit)
        );
        try {
            List<LogEntry> entries = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                LogEntry entry = new LogEntry();
                entry.id = CursorUtils.getLong(cursor, "_id");
                entry.uid = CursorUtils.getLong(cursor, "uid");
                entry.username = CursorUtils.getString(cursor, "username");
                entry.action = CursorUtils.getInt(cursor, "action") == 1 ? LogAction.ADD : LogAction.DELETE;
                entries.add(entry);
            }
            return entries;
        } finally {
            cursor.close();
            close();
        }
    }

    public void addLogEntry (String username, long userId, LogAction action) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("uid", userId);
        // Stores the enum's int code (DELETE 0, ADD 1), which getLogEntries maps back to a
        // LogAction.
        values.put("action", action.getValue());
        getDatabase().insertWithOnConflict("ignored_log", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        close();
    }

    /**
     * Deletes every entry by its _id inside one transaction. Only the id field of each entry is
     * used, and an empty collection commits with no deletions.
     */
    public void deleteLogEntries (Collection<LogEntry> logEntries) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (LogEntry entry : logEntries) {
                db.delete("ignored_log", "_id=?", new String[] { String.valueOf(entry.id) });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    /**
     * The primary key is (username, uid), so adding the same pair again is skipped by
     * CONFLICT_IGNORE instead of failing.
     */
    public void addIgnoredUser (long uid, String username) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("uid", uid);
        getDatabase().insertWithOnConflict("ignored_users", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        close();
    }

    /**
     * Removes only the row that matches both uid and username; if no row matches, nothing changes.
     */
    public void removeIgnoredUser (long uid, String username) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("uid", uid);
        getDatabase().delete("ignored_users", "uid=? AND username=?", new String[] { String.valueOf(uid), username });
        close();
    }

    /**
     * Returns the stored usernames for uid wrapped as IgnoredUser; a uid with no rows gives an
     * empty set.
     */
    public Set<IgnoredUser> getRalbeRa (long uid) {
        Cursor cursor = getDatabase().query(
                "ignored_users",
                new String[]{"username"},
                "uid=?",
                new String[] { String.valueOf(uid) },
                null, null, null
        );

        try {
            Set<IgnoredUser> users = new HashSet<>();
            while (cursor.moveToNext()) {
                users.add(new IgnoredUser(CursorUtils.getString(cursor, "username")));
            }
            return users;
        } finally {
            cursor.close();
            close();
        }
    }

    /**
     * Empties both tables for every uid, with no transaction around the two deletes.
     */
    public void clearAll () {
        SQLiteDatabase database = getDatabase();
        database.delete("ignored_users", null, null);
        database.delete("ignored_log", null, null);
    }

    /**
     * Deletes ignored_users rows for every uid, not only this one, then inserts each username
     * under uid, all inside a transaction started here. For example, with rows for uids 1 and 2,
     * replaceRalbeRa(1, {"a"}) leaves only ("a", 1).
     */
    public void replaceRalbeRa (long uid, Set<String> usernames) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            database.delete("ignored_users", null, null);
            for (String user : usernames) {
                addIgnoredUser(uid, user);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            close();
        }
    }

    protected static class DatabaseHelper extends SQLiteOpenHelper {

        protected DatabaseHelper (Context context, String name) {
            // Schema version 7; a database stored with a lower version is passed to onUpgrade when
            // it is opened.
            super(context, name, null, 7);
        }

        @Override
        public void onCreate (SQLiteDatabase db) {
            // Both statements use IF NOT EXISTS, so onCreate can run again after dropTables, or on
            // an existing schema, without error.
            db.execSQL("CREATE TABLE IF NOT EXISTS ignored_users (username integer ,uid long, PRIMARY KEY (username,uid));");
            db.execSQL("CREATE TABLE IF NOT EXISTS ignored_log (_id integer primary key autoincrement,username text,uid long,action int);");
        }

        @Override
        public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades drop and recreate both tables instead of migrating them, so all ignored
            // users and log rows are lost.
            dropTables(db);
            onCreate(db);
        }

        public void dropTables (SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS ignored_users");
            db.execSQL("DROP TABLE IF EXISTS ignored_log");
        }

    }

    /**
     * DELETE is 0 and ADD is 1; these are the action codes written to ignored_log.
     */
    public static enum LogAction {
        DELETE(0), ADD(1);
        private final int value;
        private LogAction (int value) { this.value = value; }
        public int getValue () { return value; }
    }

    /**
     * Mutable holder for one ignored_log row; its id is the _id that deleteLogEntries matches on.
     */
    public static class LogEntry {
        public long id;
        public long uid;
        public String username;
        public LogAction action;
    }

}
