/*
 * Persists stat counters and achievement progress in the SQLite database nvg_stats.db, with a
 * SharedPreferences file of the same name holding last_server_update. load fills existing
 * in-memory objects from the stats and achievements tables, matching rows by _id and ignoring rows
 * with no in-memory counterpart. saveStat and saveAchievement each write one object by trying an
 * update and falling back to an insert. load closes the database after each query, and callers of
 * the save methods pass in the database they hold.
 */
package stats;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.ManagedDatabase;
import app.progress.AchievementProgress;
import app.progress.StatCounter;
import app.progress.StatsStore;
import app.storage.StatsDbHelper;

import java.util.Date;
import java.util.HashMap;

public final class StatsDatabase extends ManagedDatabase {
    public static StatsDatabase instance;
    public final Context context;
    public final String databaseName;
    public final SharedPreferences preferences;

    public StatsDatabase(Context context) {
        this.context = context.getApplicationContext();
        this.databaseName = "nvg_stats.db";
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(this.databaseName, 0);
    }

    @Override
    public final SQLiteOpenHelper createHelper() {
        return new StatsDbHelper(this.context, this.databaseName, null, 19, 1);
    }

    /**
     * Only counters and achievements already present in the store's maps are updated; new rows
     * never create objects.
     */
    public final void load(StatsStore statCounters) {
        HashMap stats = statCounters.memoryEntries;
        Cursor cursor = acquireDatabase().query("stats", null, null, null, null, null, null);
        while (true) {
            StatCounter counter = null;
            if (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                // The int id is autoboxed to Integer, so the map must be keyed by Integer for the
                // lookup to hit.
                counter = (StatCounter) stats.get(id);
                if (counter != null) {
                    float value = (float) cursor.getInt(cursor.getColumnIndex("raw_value"));
                    // Unit 1 values are scaled up here: a stored raw_value of 8 becomes 800.0 and
                    // then rounds to 800.
                    if (counter.unit == 1) {
                        value *= 100.0f;
                    }
                    counter.value = Math.round(value);
                    counter.pendingValue = cursor.getInt(cursor.getColumnIndex("server_value"));
                    boolean hasPending = true;
                    // The flag is stored as an integer, so any positive value reads as true and 0
                    // reads as false.
                    if (cursor.getInt(cursor.getColumnIndex("has_pending_data_server")) <= 0) {
                        hasPending = false;
                    }
                    counter.dirty = hasPending;
                }
            } else {
                cursor.close();
                // Closed after each table, so the second acquireDatabase reopens it.
                close();
                HashMap achievements = statCounters.diskEntries;
                Cursor cursor2 = acquireDatabase().query("achievements", null, null, null, null, null, null);
                while (cursor2.moveToNext()) {
                    Integer achievementId = Integer.valueOf(cursor2.getInt(cursor2.getColumnIndex("_id")));
                    AchievementProgress achievementProgress = (AchievementProgress) achievements.get(achievementId);
                    if (achievementProgress != null) {
                        long awardDate = cursor2.getLong(cursor2.getColumnIndex("award_date"));
                        // An award_date of 0 means not awarded, which matches saveAchievement
                        // writing 0 for a null date; such achievements keep their current
                        // fraction.
                        if (awardDate != 0) {
                            achievementProgress.completedDate = new Date(awardDate);
                            achievementProgress.fraction = 1.0f;
                        }
                    }
                }
                cursor2.close();
                close();
                // Assigned from the preference, defaulting to 0 when it has never been written.
                statCounters.totalBytes = this.preferences.getLong("last_server_update", 0);
                return;
            }
        }
    }

    /**
     * Inserts a row only when the update matched none; a SQLException from that insert is
     * swallowed, so the call can finish with no row written and no error.
     */
    public static void saveAchievement(SQLiteDatabase database, AchievementProgress achievementProgress) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Integer.valueOf(achievementProgress.id));
        Date date = achievementProgress.completedDate;
        contentValues.put("award_date", Long.valueOf(date != null ? date.getTime() : 0));
        String[] whereArgs = new String[]{String.valueOf(achievementProgress.id)};
        if (database.update("achievements", contentValues, "_id=?", whereArgs) == 0) {
            try {
                database.insertOrThrow("achievements", null, contentValues);
            } catch (SQLException ignored) {

            }
        }
    }

    /**
     * Same update-then-insert as saveAchievement. Unit 1 values are divided by 100 before writing,
     * matching the scaling applied on load.
     */
    public static void saveStat(SQLiteDatabase database, StatCounter statCounter) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Integer.valueOf(statCounter.id));
        // For unit 1 a value of 750 becomes 7.5 and rounds to 8, which load reads back as 800.
        contentValues.put("raw_value", Integer.valueOf(statCounter.unit == 1 ? Math.round(statCounter.value / 100.0f) : statCounter.value));
        contentValues.put("server_value", Integer.valueOf(statCounter.pendingValue));
        // The boolean is stored as 1 or 0, which load turns back into a flag with its
        // greater-than-zero check.
        contentValues.put("has_pending_data_server", Boolean.valueOf(statCounter.dirty));
        String[] whereArgs = new String[]{String.valueOf(statCounter.id)};
        if (database.update("stats", contentValues, "_id=?", whereArgs) == 0) {
            try {
                database.insertOrThrow("stats", null, contentValues);
            } catch (SQLException ignored) {

            }
        }
    }
}
