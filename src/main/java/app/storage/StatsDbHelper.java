/*
 * Creates and upgrades one of two SQLite schemas, selected by mode: room_info for 0, stats and
 * achievements for any other value. Every hook dispatches on mode. An upgrade drops that mode's
 * tables and calls onCreate, so stored rows are lost. IF NOT EXISTS lets the create step run on a
 * database that already has the tables.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StatsDbHelper extends SQLiteOpenHelper {
	// 0 selects the room_info schema, any other value the stats/achievements schema
	public final int mode;

	public StatsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int mode) {
		super(context, name, factory, version);
		this.mode = mode;
	}

	private final synchronized void createRoomInfoTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS room_info (key TEXT PRIMARY KEY,value TEXT,expiration long);");
	}

	private final synchronized void createStatsTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS stats (_id long primary key,raw_value int,server_value int,has_pending_data_server int);");
		db.execSQL("CREATE TABLE IF NOT EXISTS achievements (_id long primary key,award_date long);");
	}

	private final synchronized void dropRoomInfoTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS room_info");
		onCreate(db);
	}

	private final synchronized void dropStatsTables(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS stats");
		db.execSQL("DROP TABLE IF EXISTS achievements");
		onCreate(db);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		switch (mode) {
			case 0:
				createRoomInfoTable(db);
				return;
			default:
				createStatsTables(db);
		}
	}

	@Override
	public final void onOpen(SQLiteDatabase database) {
		// Both branches do the same thing.
		switch (mode) {
			case 0:
				super.onOpen(database);
				database.isReadOnly();
				return;
			default:
				super.onOpen(database);
				database.isReadOnly();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (mode) {
			case 0:
				dropRoomInfoTable(db, oldVersion, newVersion);
				return;
			default:
				dropStatsTables(db, oldVersion, newVersion);
		}
	}
}
