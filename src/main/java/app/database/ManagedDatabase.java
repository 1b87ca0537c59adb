package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ignore.IgnoredUserStore;

/**
 * A reference-counted SQLite database. Every acquireDatabase (or openWritable / getDatabase) must
 * be paired with one close(); the connection is opened on the first acquire and really closed when
 * the last user closes it. Subclasses say which helper (file name, version, schema) backs it.
 */
public abstract class ManagedDatabase {
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    /**
     * Number of acquires not yet matched by close(); guarded by this object's lock together with
     * database.
     */
    private int openCount;

    /** Builds the helper that creates and upgrades this database; called once, on first open. */
    public abstract SQLiteOpenHelper createHelper();

    /** The shared database of cached web-service responses. */
    public static ManagedDatabase getInstance(Context context) {
        return IgnoredUserStore.getInstance(context);
    }

    /** Opens (or reuses) the writable connection and counts one more user of it. */
    public synchronized SQLiteDatabase acquireDatabase() {
        if (helper == null) {
            helper = createHelper();
        }
        openCount++;
        // Also reopens when the connection was closed elsewhere, keeping the current count.
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public SQLiteDatabase openWritable() {
        return acquireDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return acquireDatabase();
    }

    /** Releases one user; the connection is closed when none is left. */
    public synchronized void close() {
        // Extra close() calls never push the count below zero.
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Runs the transaction's work in one database transaction and returns its result. Any exception
     * from the work rolls the transaction back and is passed on. Nested calls on the same thread
     * join the outer transaction.
     */
    /** Opens the writable database for one more user; pair with {@link #close()}. */
    public SQLiteDatabase open() {
        return acquireDatabase();
    }

    /** Runs operation in a transaction and returns its result (see runInTransaction). */
    public Object execute(DatabaseTransaction operation) {
        return runInTransaction(operation);
    }

    /**
     * Without setTransactionSuccessful, which an exception from execute skips, endTransaction
     * rolls back; the exception is then passed on.
     */
    public Object runInTransaction(DatabaseTransaction transaction) {
        SQLiteDatabase db = acquireDatabase();
        try {
            if (transaction.exclusive) {
                db.beginTransaction();
            } else {
                db.beginTransactionNonExclusive();
            }
            try {
                Object result = transaction.execute(db);
                db.setTransactionSuccessful();
                return result;
            } finally {
                // Ends the transaction before close() releases this call's hold on the connection;
                // the outer finally still releases it when begin fails.
                db.endTransaction();
            }
        } finally {
            close();
        }
    }
}
