/*
 * Checked exception, with no message, raised when a favorites sync has to be abandoned.
 */
package app.favorites.sync;

public final class SyncException extends Exception {
}
