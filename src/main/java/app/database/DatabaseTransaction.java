package app.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * A unit of database work that ManagedDatabase.runInTransaction runs inside one transaction. The
 * transaction commits only when execute returns normally.
 */
public abstract class DatabaseTransaction {
    /** True to take an exclusive transaction, false for a non-exclusive (IMMEDIATE) one. */
    public final boolean exclusive;

    /**
     * exclusive is fixed at construction; runInTransaction reads it to choose beginTransaction or
     * beginTransactionNonExclusive.
     */
    public DatabaseTransaction(boolean exclusive) {
        this.exclusive = exclusive;
    }

    /** Does the work on db and returns its result (e.g. a Boolean telling whether rows changed). */
    public abstract Object execute(SQLiteDatabase db);
}
