package app.favorites.db;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseTransaction;

import java.util.ArrayList;

// Write side: append one (id, action) log row, cancelling a matching opposite row so
// the log never holds an add+remove pair for the same id. Returns true if the opposite
// row was deleted or the new row was inserted.
public final class FavoriteLogTransaction extends DatabaseTransaction {

    public final FavoritesDbHelper helper;

    public final Object payload;  // ArrayList<FavoriteLogEntry> for mode 0, FavoriteLogEntry for mode 1
    public final int mode;    // 0 = batch variant, 1 = single-entry variant

    public FavoriteLogTransaction(final FavoritesDbHelper helper, final Object payload, final int mode) {
        super(false);
        this.mode = mode;
        this.helper = helper;
        this.payload = payload;
    }

    @Override
    public final Object execute(final SQLiteDatabase db) {
        switch (mode) {
            // Each entry runs in its own nested transaction; the result is true if any entry
            // changed the log, and false for an empty list.
            case 0: { // batch variant: forwards each element to the single-entry transaction.
                final ArrayList<FavoriteLogEntry> list = (ArrayList<FavoriteLogEntry>) payload;
                boolean result = false;
                for (final FavoriteLogEntry entry : list)
                    result |= ((Boolean) helper.runInTransaction(
                            new FavoriteLogTransaction(helper, entry, 1))).booleanValue();
                return result;
            }
            default: { // single-entry variant
                final FavoriteLogEntry entry = (FavoriteLogEntry) payload;
                final int action = entry.action;
                // Actions 1 and 2 are opposites; any action other than 1 treats 1 as its opposite.
                final int opposite = (action == 1) ? 2 : 1;

                // Deleting a pending opposite row cancels both, so the new row is not written.
                // Example: add 5 after remove 5 leaves no row for id 5.
                if (db.delete(FavoritesDbHelper.TABLE_FAVORITE_LOG,
                        "_id=? AND action=?",
                        new String[]{
                                String.valueOf(entry.id),
                                String.valueOf(androidx.exifinterface.media.a_2.c(opposite))}) > 0)
                    return Boolean.TRUE;

                final ContentValues row = new ContentValues();
                final long id = entry.id;
                row.put("_id", id);
                row.put("action", androidx.exifinterface.media.a_2.c(entry.action));
                final boolean inserted;
                // A constraint failure, such as a duplicate (id, action) row, yields false instead
                // of propagating.
                try {
                    inserted = db.insertOrThrow(FavoritesDbHelper.TABLE_FAVORITE_LOG, null, row) != -1L;
                } catch (final SQLException e) {
                    return Boolean.FALSE;
                }
                return inserted;
            }
        }
    }
}
