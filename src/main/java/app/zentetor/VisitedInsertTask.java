/*
 * Runnable that stores one visit for the current session's user as a status-0 row stamped with the
 * current time, then credits one ITEMS_VISITED to activity analytics.
 */
package app.zentetor;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import achievements.AchievementId;
import achievements.ActivityAnalytics;
import app.database.ManagedDatabase;
import app.util2.AppHelper;
import app.util2.SessionManager;

public final class VisitedInsertTask implements Runnable
{
    public final ItemEventSink cache;
    public final long itemId;

    public VisitedInsertTask(ItemEventSink cache, long itemId) {
        this.cache = cache;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        final ItemEventSink cache = this.cache;
        final Context context = cache.context;
        final long userId = ((SessionManager) AppHelper.getInstance(context)).getSessionStore().userId;
        final long itemId = this.itemId;
        final ManagedDatabase database = cache.database;
        final ContentValues contentValues = new ContentValues();
        final Long value = itemId;
        contentValues.put("_id", value);
        contentValues.put("user_id", userId);
        contentValues.put("status", 0);
        contentValues.put("date", System.currentTimeMillis());
        final SQLiteDatabase acquireDatabase = database.acquireDatabase();
        try {
            // If insertOrThrow raises SQLException, for example on a constraint conflict, the task
            // returns without crediting the achievement, and the finally block still closes the
            // database.
            acquireDatabase.insertOrThrow("visited", null, contentValues);
        }
        catch (SQLException ex) {
            return;
        }
        finally {
            database.close();
        }
        // Reached only after a successful insert.
        ActivityAnalytics.getTracker(context).increment(AchievementId.ITEMS_VISITED, 1);
    }
}
