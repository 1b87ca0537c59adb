/*
 * Checked exception SyncScheduler.insertRecord throws when the local index already holds too many
 * entries.
 */
package sync;

public final class StoreFullException extends Exception {
    
    public StoreFullException() {
        super();
    }
    
}
