/*
 * Keeps the user's favourites as a versioned snapshot and reconciles it with the server.
 * loadFavorites looks in the memory cache, then in the store behind SyncTimestamps, and otherwise
 * builds an empty version-0 snapshot. addFavorites and removeFavorites edit that snapshot, queue
 * the change in localSource and save to both layers. requestSync leads through syncWithServer to
 * mergeFavorites, which sends the queued changes with the cached version. A version of 0 or a
 * failed sync falls back to fetchWithRetries, which downloads every page again. Methods that
 * change state are synchronized on the instance, so edits and syncs do not interleave.
 */
package com.zalvarex.memedroid.favorites.data;

import com.zalvarex.common.error.GeckoErrorException;
import com.tappx.ads.Clock;
import com.zalvarex.memedroid.favorites.domain.FavoritesRepository;
import com.zalvarex.memedroid.favorites.domain.model.FavoriteEntry;
import com.zalvarex.memedroid.favorites.domain.model.FavoritesSnapshot;

import java.util.ArrayList;
import java.util.List;

public class FavoritesRepositoryImpl implements FavoritesRepository {

    /**
     * Page size for full fetches; a page returning fewer entries marks the last page.
     */
    private static final int NUMBER_ITEMS_FETCH_REQUEST = 200;
    /**
     * After three minutes a merge contacts the server even with no pending changes.
     */
    private static final long REFRESH_INTERVAL_IN_MILLISECONDS = 180000L;
    /**
     * Within 30 seconds of the last sync, an unforced requestSync does nothing.
     */
    private static final long CACHE_INTERVAL_IN_MILLISECONDS = 30000L;

    private final FavoritesRemoteSource remoteSource;
    private final FavoritesLocalSource localSource;
    private final SyncTimestamps syncTimestamps;
    private final FavoritesListMemoryCache memoryCache;
    private final Clock clock;

    public FavoritesRepositoryImpl(FavoritesRemoteSource remoteSource, FavoritesLocalSource localSource, SyncTimestamps syncTimestamps, FavoritesListMemoryCache memoryCache, Clock clock) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
        this.syncTimestamps = syncTimestamps;
        this.memoryCache = memoryCache;
        this.clock = clock;
    }

    private boolean isCacheStale() {
        long lastTimestamp = syncTimestamps.getLastSyncTime();
        // Math.abs makes a clock moved backwards count as elapsed time too. Example: last sync at
        // 100000, now 125000 gives 25000, which is not stale.
        return Math.abs(clock.currentTimeMillis() - lastTimestamp) > CACHE_INTERVAL_IN_MILLISECONDS;
    }

    @Override
    public boolean requestSync(boolean force) {
        // The result says whether a sync was attempted, not whether it succeeded. force also
        // becomes isUserRequest, so a forced call reaches the server even with nothing queued.
        if (!force && !isCacheStale()) {
            return false;
        }
        syncWithServer(force);
        return true;
    }

    protected synchronized boolean syncWithServer(boolean isUserRequest) {
        try {
            // This may be the memory-cache instance itself; merge edits its version in place
            // before saving.
            FavoritesSnapshot cachedFavorites = loadFavorites();
            try {
                mergeFavorites(cachedFavorites, isUserRequest);
                return true;
            } catch (FavoritesOutOfSyncException exception) {
                // The cached version is passed on as the reference for a full refetch.
                return fetchWithRetries(cachedFavorites.getVersion());
            }

        } catch (GeckoErrorException e) {
            // Only errors from loading or merging reach here; fetchWithRetries handles its own and
            // returns its result.
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public FavoritesSnapshot getFavorites() {
        return loadFavorites();
    }

    @Override
    public synchronized List<FavoriteEntry> addFavorites(List<Long> itemIds) {
        // The snapshot is edited in place, which may change the cached instance even before
        // saveLocally runs.
        FavoritesSnapshot snapshot = loadFavorites();

        List<FavoriteEntry> addedToCachedEntries = new ArrayList<>();
        List<Long> addedItemIds = new ArrayList<>();
        for (Long itemId : itemIds) {
            // Each entry is stamped with the current time; only entries that snapshot.add accepts
            // are reported and queued.
            FavoriteEntry entry = new FavoriteEntry(itemId, clock.currentTimeMillis());
            if (snapshot.add(entry)) {
                addedToCachedEntries.add(entry);
                addedItemIds.add(itemId);
            }
        }

        if (!addedToCachedEntries.isEmpty()) {
            // Queued before saving, so the next merge sends these ids to the server.
            localSource.addPendingAdditions(addedItemIds);
            saveLocally(snapshot);
        }
        return addedToCachedEntries;
    }

    @Override
    public synchronized void clear() {
        // Resets local state only; nothing is sent to the remote source.
        localSource.clearPendingChanges();
        syncTimestamps.clear();
        memoryCache.clear();
    }

    @Override
    public synchronized List<Long> removeFavorites(List<Long> itemIds) {
        FavoritesSnapshot snapshot = loadFavorites();

        List<Long> removedItemIds = new ArrayList<>();
        for (Long itemId : itemIds) {
            if (snapshot.remove(itemId)) {
                removedItemIds.add(itemId);
            }
        }
        // When none of the ids was present, nothing is queued or saved, and the returned list is
        // empty.
        if (!removedItemIds.isEmpty()) {
            localSource.addPendingRemovals(itemIds);
            saveLocally(snapshot);
        }
        return removedItemIds;
    }

    /**
     * Updates memory first, then the persisted copy, so later loads see the same data whichever
     * layer answers.
     */
    private void saveLocally(FavoritesSnapshot favorites) {
        memoryCache.put(favorites);
        syncTimestamps.saveFavorites(favorites);
    }

    private void mergeFavorites(FavoritesSnapshot cachedFavorites, boolean isUserRequest) throws GeckoErrorException, FavoritesOutOfSyncException {
        // A null result counts as no pending changes, and empty lists are sent instead.
        FavoritesLocalSource.Snapshot snapshot = localSource.getPendingChanges();
        boolean hasChanges = snapshot != null && (!snapshot.addedIds.isEmpty() || !snapshot.removedIds.isEmpty());
        // Example: unforced, 200 s since the last sync and nothing queued. The refresh is due,
        // since 200 s is over 180 s, so the server is contacted. At 60 s with nothing queued the
        // merge does nothing, and the sync time is left unchanged.
        boolean syncRequired = isUserRequest || isRefreshDue();
        // Without a known server version a full fetch is needed
        if (cachedFavorites.getVersion() == 0) {
            throw new FavoritesOutOfSyncException();
        }
        if (hasChanges || syncRequired) {
            SyncResult syncResult = remoteSource.sync(cachedFavorites.getVersion(),
                    snapshot != null ? snapshot.addedIds : new ArrayList<Long>(),
                    snapshot != null ? snapshot.removedIds : new ArrayList<Long>());
            // Cleared as soon as the call returns, whatever its outcome. If sync throws, this line
            // is skipped and the changes stay queued.
            localSource.clearPendingChanges();
            if (syncResult.isSuccessful()) {
                // Only the version changes, because the local entries already include the sent
                // changes.
                cachedFavorites.setVersion(syncResult.getVersion());
                saveLocally(cachedFavorites);
                syncTimestamps.setLastSyncTime(clock.currentTimeMillis());
            } else {
                throw new FavoritesOutOfSyncException();
            }

        }
    }

    private boolean isRefreshDue() {
        long lastTimestamp = syncTimestamps.getLastSyncTime();
        return Math.abs(clock.currentTimeMillis() - lastTimestamp) > REFRESH_INTERVAL_IN_MILLISECONDS;
    }

    /**
     * Up to three attempts with no delay between them. Each attempt restarts at offset 0, and
     * failures are logged and retried.
     */
    private boolean fetchWithRetries(int mostRecentVersion) {
        final int MAX_RETRIES = 3;
        int i;
        for (i = 0; i < MAX_RETRIES; i++) {
            try {
                FavoritesSnapshot snapshot = fetchAllPages(mostRecentVersion);
                saveLocally(snapshot);
                syncTimestamps.setLastSyncTime(clock.currentTimeMillis());
                return true;
            } catch (GeckoErrorException exception) {
                exception.printStackTrace();
            } catch (FavoritesOutOfSyncException exception) {
                exception.printStackTrace();
            }
        }
        return false;
    }

    private FavoritesSnapshot fetchAllPages(int mostRecentVersion) throws GeckoErrorException, FavoritesOutOfSyncException {
        boolean allPagesFetched = false;

        int currentTotalEntries = 0;
        int targetVersion = 0;
        List<FavoriteEntry> accumulatedEntries = new ArrayList<>();
        while (!allPagesFetched) {
            // The offset is the count received so far. For 450 entries the pages hold 200, 200 and
            // 50 entries, and the short third page ends the loop. For exactly 400, a fourth empty
            // page ends it.
            FavoritesSnapshot snapshot = remoteSource.fetchPage(mostRecentVersion, currentTotalEntries, NUMBER_ITEMS_FETCH_REQUEST);
            allPagesFetched = snapshot.getEntries().size() < NUMBER_ITEMS_FETCH_REQUEST;
            // The first page fixes the version (0 skips the check), and any later page with
            // another version throws, so this attempt starts over.
            if (targetVersion != 0 && snapshot.getVersion() != targetVersion) {
                //Server content has changed since start of this loop
                throw new FavoritesOutOfSyncException();
            }
            targetVersion = snapshot.getVersion();
            accumulatedEntries.addAll(snapshot.getEntries());
            currentTotalEntries += snapshot.getEntries().size();
        }

        // The fetched list replaces the local snapshot completely, along with the server's
        // version.
        FavoritesSnapshot snapshot = new FavoritesSnapshot();
        snapshot.setEntries(accumulatedEntries);
        snapshot.setVersion(targetVersion);
        return snapshot;
    }

    private FavoritesSnapshot loadFavorites() {
        FavoritesSnapshot favorites = memoryCache.get();
        if (favorites == null) {
            favorites = syncTimestamps.loadFavorites();
        }
        if (favorites == null) {
            favorites = emptyFavorites();
        }
        return favorites;
    }

    private FavoritesSnapshot emptyFavorites() {
        FavoritesSnapshot favorites = new FavoritesSnapshot();
        // Version 0 marks an unknown server state; mergeFavorites answers it with a full fetch.
        favorites.setVersion(0);
        return favorites;
    }

    /**
     * Internal signal that local and server versions diverged, and it leads to a full refetch.
     */
    private static final class FavoritesOutOfSyncException extends Exception {
    }
}
