/*
 * Immutable wrapper returned by ServiceProvider kind 0, from which SyncScheduler.containsRecord
 * reads the store.
 */
package sync;

import app.favorites.sync.FavoriteSyncStore;

/**
 * Holds a {@link FavoriteSyncStore} instance.
 */
public final class RecordStoreHolder {
    
    public final FavoriteSyncStore store;
    
    public RecordStoreHolder(FavoriteSyncStore store) {
        this.store = store;
    }
    
}
