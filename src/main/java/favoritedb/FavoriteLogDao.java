package favoritedb;

import database.DatabaseHelper;

/** Access to the favorites change log (table flog) of the favorites database. */
public final class FavoriteLogDao {
    public final DatabaseHelper database;

    public FavoriteLogDao(DatabaseHelper database) {
        this.database = database;
    }
}
