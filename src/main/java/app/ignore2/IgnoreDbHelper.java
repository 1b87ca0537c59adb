/*
 * One SQLiteOpenHelper class serves four table sets chosen by the schema value: 0 gives ignored
 * users plus their action log, 1 gives visited records, 2 gives flog, fitems and fitems_data, and
 * any other value gives items and items_to_sources. onCreate builds CREATE TABLE IF NOT EXISTS
 * statements piece by piece and runs them. onUpgrade ignores the version numbers, drops that
 * schema's tables and creates them again, so a version bump loses the stored rows. The
 * constructor's version is what decides whether onUpgrade runs.
 */
package app.ignore2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class IgnoreDbHelper extends SQLiteOpenHelper {
    /**
     * Fixed at construction and read by both callbacks; a value other than 0, 1 or 2 falls through
     * to the items set.
     */
    public final int schema;

    /**
     * The schema is assigned right after super(); SQLiteOpenHelper opens the file lazily, so
     * onCreate and onUpgrade already see this value when they run.
     */
    public IgnoreDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int schema) {
        super(context, name, factory, version);
        this.schema = schema;
    }
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Each case returns, so the statements after the switch run only for a schema with no
        // matching case.
        switch (this.schema) {
            case 0: {
                // Produces a composite key on (username, uid), so one username can be stored once
                // for each account uid. SQLite accepts a non-standard type name such as "long" and
                // gives it numeric affinity.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
                sql.append("ignored_users");
                sql.append(" (");
                sql.append("username");
                sql.append(" ");
                sql.append("integer");
                sql.append(" ,");
                sql.append("uid");
                sql.append(" ");
                sql.append("long");
                sql.append(", PRIMARY KEY (");
                sql.append("username");
                sql.append(",");
                sql.append("uid");
                sql.append(")");
                sql.append(");");
                db.execSQL(sql.toString());
                // setLength(0) empties the builder so it can be reused for the next statement.
                sql.setLength(0);
                // Each log row holds a username, account uid and action code; AUTOINCREMENT keeps
                // ids rising and never reuses the id of a deleted row.
                sql.append("CREATE TABLE IF NOT EXISTS ");
                sql.append("ignored_log");
                sql.append(" (");
                sql.append("_id");
                sql.append(" ");
                sql.append("integer");
                sql.append(" primary key");
                sql.append(" autoincrement");
                sql.append(",");
                sql.append("username");
                sql.append(" ");
                sql.append("text");
                sql.append(",");
                sql.append("uid");
                sql.append(" ");
                sql.append("long");
                sql.append(",");
                sql.append("action");
                sql.append(" ");
                sql.append("int");
                sql.append(");");
                db.execSQL(sql.toString());
                return;
            }
            case 1: {
                // The key on (_id, user_id) allows one status and date row for each item and user
                // pair.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
                sql.append("visited");
                sql.append(" (");
                sql.append("_id");
                sql.append(" ");
                sql.append("long");
                sql.append(" ");
                sql.append(",");
                sql.append("user_id");
                sql.append(" ");
                sql.append("long");
                sql.append(",");
                sql.append("status");
                sql.append(" ");
                sql.append("int");
                sql.append(" ,");
                sql.append("date");
                sql.append(" ");
                sql.append("long");
                sql.append(",");
                sql.append(" PRIMARY KEY ");
                sql.append("(");
                sql.append("_id");
                sql.append(",");
                sql.append("user_id");
                sql.append(")");
                sql.append(");");
                db.execSQL(sql.toString());
                return;
            }
            case 2: {
                // flog holds one action code for each _id.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
                sql.append("flog");
                sql.append(" (");
                sql.append("_id");
                sql.append(" ");
                sql.append("long");
                sql.append(" primary key ");
                sql.append(",");
                sql.append("action");
                sql.append(" ");
                sql.append("int");
                sql.append(");");
                db.execSQL(sql.toString());
                sql.setLength(0);
                sql.append("CREATE TABLE IF NOT EXISTS ");
                // fitems is keyed by _id, so adding an id that is already present violates the
                // primary key.
                sql.append("fitems");
                sql.append(" (");
                sql.append("_id");
                sql.append(" ");
                sql.append("long");
                sql.append(" primary key ");
                sql.append(",");
                sql.append("addTime");
                sql.append(" ");
                sql.append("long");
                sql.append(" ");
                sql.append("addedTimestamp");
                sql.append(");");
                db.execSQL(sql.toString());
                sql.setLength(0);
                sql.append("CREATE TABLE IF NOT EXISTS ");
                // fitems_data keeps a version and a lastSync value for each _id.
                sql.append("fitems_data");
                sql.append(" (");
                sql.append("_id");
                sql.append(" ");
                sql.append("long");
                sql.append(" primary key ");
                sql.append(",");
                sql.append("version");
                sql.append(" ");
                sql.append("int");
                sql.append(",");
                sql.append("lastSync");
                sql.append(" ");
                sql.append("long");
                sql.append(");");
                db.execSQL(sql.toString());
                return;
            }
        }
        // items stores the text content keyed by item_id.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append("items");
        sql.append(" (");
        sql.append("item_id");
        sql.append(" ");
        sql.append("long");
        sql.append(" primary key ");
        sql.append(",");
        sql.append("content");
        sql.append(" ");
        sql.append("text");
        sql.append(");");
        db.execSQL(sql.toString());
        sql.setLength(0);
        sql.append("CREATE TABLE IF NOT EXISTS ");
        // UNIQUE(item_id, source) lets an item link to each source at most once; a duplicate
        // insert fails unless the caller passes a conflict strategy.
        sql.append("items_to_sources");
        sql.append(" (");
        sql.append("_id");
        sql.append(" ");
        sql.append("int");
        sql.append(" PRIMARY KEY");
        sql.append(",");
        sql.append("item_id");
        sql.append(" ");
        sql.append("long");
        sql.append(",");
        sql.append("source");
        sql.append(" ");
        sql.append("int");
        sql.append(",");
        sql.append("UNIQUE");
        sql.append("(");
        sql.append("item_id");
        sql.append(",");
        sql.append("source");
        sql.append("));");
        db.execSQL(sql.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.schema) {
            case 0: {
                StringBuilder sql = new StringBuilder("DROP TABLE IF EXISTS ");
                sql.append("ignored_users");
                sql.append("");
                db.execSQL(sql.toString());
                sql.setLength(0);
                sql.append("DROP TABLE IF EXISTS ");
                sql.append("ignored_log");
                sql.append("");
                db.execSQL(sql.toString());
                // Recreates the tables through the same schema branch of onCreate.
                this.onCreate(db);
                return;
            }
            case 1: {
                StringBuilder dropSql = new StringBuilder("DROP TABLE IF EXISTS ");
                dropSql.append("visited");
                dropSql.append("");
                db.execSQL(dropSql.toString());
                // Schema 1 recreates its table here rather than through onCreate; the SQL matches
                // onCreate's case 1, so a change to that table has to be made in both places.
                StringBuilder createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
                createSql.append("visited");
                createSql.append(" (");
                createSql.append("_id");
                createSql.append(" ");
                createSql.append("long");
                createSql.append(" ");
                createSql.append(",");
                createSql.append("user_id");
                createSql.append(" ");
                createSql.append("long");
                createSql.append(",");
                createSql.append("status");
                createSql.append(" ");
                createSql.append("int");
                createSql.append(" ,");
                createSql.append("date");
                createSql.append(" ");
                createSql.append("long");
                createSql.append(",");
                createSql.append(" PRIMARY KEY ");
                createSql.append("(");
                createSql.append("_id");
                createSql.append(",");
                createSql.append("user_id");
                createSql.append(")");
                createSql.append(");");
                db.execSQL(createSql.toString());
                return;
            }
            case 2: {
                StringBuilder sql = new StringBuilder("DROP TABLE IF EXISTS ");
                sql.append("flog");
                sql.append("");
                db.execSQL(sql.toString());
                sql.setLength(0);
                sql.append("DROP TABLE IF EXISTS ");
                sql.append("fitems");
                sql.append("");
                db.execSQL(sql.toString());
                sql.setLength(0);
                sql.append("DROP TABLE IF EXISTS ");
                sql.append("fitems_data");
                sql.append("");
                db.execSQL(sql.toString());
                // Rebuilds all three of the schema 2 tables.
                this.onCreate(db);
                return;
            }
        }
        // Drops the default items set, and onCreate below rebuilds both of its tables.
        StringBuilder sql = new StringBuilder("DROP TABLE IF EXISTS ");
        sql.append("items");
        sql.append("");
        db.execSQL(sql.toString());
        sql.setLength(0);
        sql.append("DROP TABLE IF EXISTS ");
        sql.append("items_to_sources");
        sql.append("");
        db.execSQL(sql.toString());
        this.onCreate(db);
    }
}
