package app.favorites.sync;

/**
 * The signed-in session on whose behalf favorites are synced with the server.
 */
public interface SyncSession {
}
