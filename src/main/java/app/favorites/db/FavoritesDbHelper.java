/*
 * Names the favorites tables and the lastSync column, and supplies the open helper that
 * ManagedDatabase uses: the "fav.db" file opened through IgnoreDbHelper with the extra arguments 3
 * and 2.
 */
package app.favorites.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.ManagedDatabase;
import app.ignore2.IgnoreDbHelper;

public final class FavoritesDbHelper extends ManagedDatabase {

    /**
     * These constants are package-private, so only the transactions and readers in this package
     * refer to them.
     */
    static final String TABLE_FAVORITE_ITEMS = "fitems";
    static final String TABLE_FAVORITES_METADATA = "fitems_data";
    static final String FIELD_LAST_SYNC = "lastSync";
    static final String TABLE_FAVORITE_LOG = "flog";

    /**
     * Kept so that createHelper can build the open helper when ManagedDatabase asks for it.
     */
    public final Context context;

    public FavoritesDbHelper(final Context context) {
        this.context = context;
    }

    @Override
    public final SQLiteOpenHelper createHelper() {
        final String DATABASE_NAME = "fav.db";
        return new IgnoreDbHelper(context, DATABASE_NAME, null, 3, 2);
    }
}
