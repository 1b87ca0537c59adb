/*
 * Immutable (id, action) log row; the writer uses action 1 for added and 2 for removed.
 */
package app.favorites.db;

public final class FavoriteLogEntry {

    public final long id;

    public final int action;

    public FavoriteLogEntry(final long id, final int action) {
        this.id = id;
        this.action = action;
    }
}
