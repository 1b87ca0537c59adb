package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.DatabaseTransaction;
import app.database.ManagedDatabase;
import app.ignore2.IgnoreDbHelper;

/**
 * The favorites database (fav.db: the favorite items, their metadata row and the change log).
 * Each {@link #open()} must be paired with one {@link #close()}.
 */
public final class DatabaseHelper extends ManagedDatabase {
    private static final String DATABASE_NAME = "fav.db";
    /**
     * The schema version of fav.db that the open helper receives.
     */
    private static final int DATABASE_VERSION = 3;
    /** IgnoreDbHelper schema 2: the f-tables. */
    private static final int SCHEMA_FAVORITES = 2;

    public final Context context;

    public DatabaseHelper(Context context) {
        // Keeps the application context, so a helper that outlives a screen does not hold on to
        // its activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public SQLiteOpenHelper createHelper() {
        return new IgnoreDbHelper(context, DATABASE_NAME, null, DATABASE_VERSION, SCHEMA_FAVORITES);
    }

    /** Opens the writable database for one more user. */
    public SQLiteDatabase open() {
        // Each call needs a matching close(), or the database stays open for that user.
        return acquireDatabase();
    }

    /** Runs operation in a transaction and returns its result. */
    public Object execute(DatabaseTransaction operation) {
        return runInTransaction(operation);
    }
}
