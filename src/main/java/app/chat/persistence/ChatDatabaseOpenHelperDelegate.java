/*
 * Describes the chat database's schema at version 23 for Room's open helper. It creates five
 * tables plus Room's master table holding the identity hash, drops them on a destructive
 * migration, and checks each table against an expected description. RoomOpenHelper calls these
 * hooks. The registered RoomDatabase callbacks, read by reflection, receive each create, open and
 * destructive-migration event, and on open the database is handed the connection.
 */
package app.chat.persistence;

import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Schema (version 23) of the chat database: creates, drops and validates the tables messages,
 * pendingMessages, rooms, visitHistory and firstTimestamp.
 */
public final class ChatDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
    private static final String TAG = "ChatDatabase";
    /**
     * Given to the superclass as the schema version this delegate describes.
     */
    public static final int VERSION = 23;
    /**
     * Written into room_master_table by createAllTables so the stored hash can later be compared
     * with this one.
     */
    public static final String IDENTITY_HASH = "6f0d5ba782840e1ba60fa723294bdc46";

    /**
     * Each table created in createAllTables must be listed here; a table left out would survive a
     * destructive migration, and its CREATE TABLE IF NOT EXISTS would keep the old layout.
     */
    private static final String[] TABLES = {"messages", "pendingMessages", "rooms", "visitHistory", "firstTimestamp"};

    public final RoomDatabase database;

    public ChatDatabaseOpenHelperDelegate(RoomDatabase database) {
        super(VERSION);
        this.database = database;
    }

    @Override
    protected void createAllTables(SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must match the expectations in
        // onValidateSchema, or validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER NOT NULL, `roomId` INTEGER NOT NULL, "
                + "`userId` INTEGER NOT NULL, `messageBody` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT lets SQLite assign local ids to rows that have no server id yet; the
        // validated column is id INTEGER, not null, key position 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pendingMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`username` TEXT, `messageBody` TEXT, `timestamp` INTEGER NOT NULL, "
                + "`previousMessageId` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `rooms` (`id` INTEGER NOT NULL, `name` TEXT, `imageThumb` TEXT, "
                + "`lastMessageId` INTEGER NOT NULL, `lastMessageUserId` INTEGER NOT NULL, `lastMessageBody` TEXT, "
                + "`lastMessageTimestamp` INTEGER NOT NULL, `infoTimestamp` INTEGER NOT NULL, "
                + "`lastReadMessageId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `visitHistory` (`roomId` INTEGER NOT NULL, "
                + "`lastReadMessageId` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `firstTimestamp` (`id` INTEGER NOT NULL, "
                + "`firstKnownTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single row of this table; INSERT OR REPLACE overwrites it, so running the
        // creation again leaves one hash.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // Callbacks are notified after the drops, so onDestructiveMigration sees a database
        // without these tables.
        List<RoomDatabase.Callback> callbacks = callbacks();
        for (RoomDatabase.Callback callback : callbacks) {
            callback.onDestructiveMigration(db);
        }
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        for (RoomDatabase.Callback callback : callbacks()) {
            callback.onCreate(db);
        }
    }

    /**
     * Hands the open connection to the database and starts its invalidation tracker. Both live in
     * protected members of RoomDatabase, which this class (outside the database's package and
     * hierarchy) reaches by reflection.
     */
    @Override
    protected void onOpen(SupportSQLiteDatabase db) {
        try {
            Field field = RoomDatabase.class.getDeclaredField("mDatabase");
            field.setAccessible(true);
            field.set(this.database, db);
            Method init = RoomDatabase.class.getDeclaredMethod("internalInitInvalidationTracker",
                    SupportSQLiteDatabase.class);
            init.setAccessible(true);
            init.invoke(this.database, db);
        } catch (ReflectiveOperationException e) {
            // If either member cannot be reached, only a warning is logged; the open continues and
            // the callbacks below still run.
            Log.w(TAG, "invalidation tracking unavailable", e);
        }
        for (RoomDatabase.Callback callback : callbacks()) {
            callback.onOpen(db);
        }
    }

    @SuppressWarnings("unchecked")
    private List<RoomDatabase.Callback> callbacks() {
        try {
            Field field = RoomDatabase.class.getDeclaredField("mCallbacks");
            field.setAccessible(true);
            List<RoomDatabase.Callback> callbacks = (List<RoomDatabase.Callback>) field.get(this.database);
            // A null list, meaning no callbacks are registered, becomes empty, so the create, open
            // and drop loops need no null check.
            return callbacks != null ? callbacks : Collections.<RoomDatabase.Callback>emptyList();
        } catch (ReflectiveOperationException e) {
            // A reflection failure also yields an empty list, so the callbacks are skipped without
            // an error.
            return Collections.emptyList();
        }
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // In each col the boolean mirrors NOT NULL and the int is the primary-key position. For
        // example, rooms.id is INTEGER, not null, position 1, and name is TEXT, nullable, position
        // 0.
        TableInfo[] expected = {
                table("messages", col("id", "INTEGER", true, 1), col("roomId", "INTEGER", true, 0),
                        col("userId", "INTEGER", true, 0), col("messageBody", "TEXT", false, 0),
                        col("timestamp", "INTEGER", true, 0)),
                table("pendingMessages", col("id", "INTEGER", true, 1), col("username", "TEXT", false, 0),
                        col("messageBody", "TEXT", false, 0), col("timestamp", "INTEGER", true, 0),
                        col("previousMessageId", "INTEGER", true, 0), col("retryCount", "INTEGER", true, 0)),
                table("rooms", col("id", "INTEGER", true, 1), col("name", "TEXT", false, 0),
                        col("imageThumb", "TEXT", false, 0), col("lastMessageId", "INTEGER", true, 0),
                        col("lastMessageUserId", "INTEGER", true, 0), col("lastMessageBody", "TEXT", false, 0),
                        col("lastMessageTimestamp", "INTEGER", true, 0), col("infoTimestamp", "INTEGER", true, 0),
                        col("lastReadMessageId", "INTEGER", true, 0)),
                table("visitHistory", col("roomId", "INTEGER", true, 1), col("lastReadMessageId", "INTEGER", true, 0)),
                table("firstTimestamp", col("id", "INTEGER", true, 1), col("firstKnownTimestamp", "INTEGER", true, 0)),
        };
        for (TableInfo info : expected) {
            // Reads the live table's actual columns, foreign keys and indices from the open
            // database.
            TableInfo existing = TableInfo.read(db, info.name);
            // The first table that differs ends the check with a message showing the expected and
            // the found description; later tables are not examined.
            if (!info.equals(existing)) {
                return new RoomOpenHelper.ValidationResult(false, info.name
                        + "(com.pelrano.memedroid.chat).\n Expected:\n" + info + "\n Found:\n" + existing);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    private static TableInfo.Column col(String name, String type, boolean notNull, int primaryKeyPosition) {
        // No default value is expected for any column.
        return new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY);
    }

    private static TableInfo table(String name, TableInfo.Column... columns) {
        // Columns are keyed by name, so a repeated name would keep only its last definition.
        HashMap<String, TableInfo.Column> map = new HashMap<>();
        for (TableInfo.Column column : columns) {
            map.put(column.name, column);
        }
        // No foreign keys or indices are expected, matching the CREATE statements, which declare
        // none.
        return new TableInfo(name, map, Collections.<TableInfo.ForeignKey>emptySet(),
                Collections.<TableInfo.Index>emptySet());
    }
}
