/*
 * Keeps the favorites list consistent between local SQLite tables and the server. sync drains the
 * "flog" change log into add and delete id lists, sends them with the collection's version, clears
 * the log, then saves the new version and the sync time. downloadAll pages through the server's
 * full list 200 items at a time. fullSync retries downloadAll up to three times before saving.
 * loadLocal prefers the in-memory cache value, then reads the "fitems_data" and "fitems" tables,
 * and falls back to an empty collection with version 0. save is the one place that writes both the
 * cache value and the items table.
 */
package app.favorites.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.favorites.db.FavoriteLogWriter;
import app.favorites.db.FavoritesDbHelper;
import app.favorites.db.LastSyncReader;
import app.results.ResultCache;
import app.vote.AgreementCallback;
import enums.EnumUtils;
import app.error.ApiException;
import favoritedb.LogEntry;
import favoritedb.SaveItemsOperation;
import favoritedb.SaveSyncTimeOperation;
import cache.CacheEntry;
import favorites.FavoriteCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class FavoriteSyncStore {

    public final FavoriteSyncApi api;

    public final FavoriteLogWriter logDao;

    public final LastSyncReader itemsDao;

    public final AgreementCallback cache;

    public final ResultCache clock;

    public FavoriteSyncStore(FavoriteSyncApi api, FavoriteLogWriter logDao, LastSyncReader itemsDao, AgreementCallback cache, ResultCache clock) {
        this.api = api;
        this.logDao = logDao;
        this.itemsDao = itemsDao;
        this.cache = cache;
        this.clock = clock;
    }

    /**
     * Throws SyncException when the collection has version 0 or the server says the client is not
     * up to date. In both cases nothing is saved.
     */
    public final void sync(FavoriteCollection collection, boolean force) throws ApiException, SyncException {
        ArrayList toAdd = new ArrayList();
        ArrayList toDelete = new ArrayList();
        FavoritesDbHelper database = logDao.database;
        Cursor cursor = database.open().query("flog", null, null, null, null, null, null);
        ArrayList<LogEntry> entries;
        try {
            entries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                int actionCode = cursor.getInt(cursor.getColumnIndex("action"));
                // If no candidate's code matches the stored action code, the entry keeps action 1.
                int action = 1;
                // Picks the first constant from EnumUtils.values(2) whose code, as computed by
                // a_2.c, equals the stored action code.
                int[] actions = EnumUtils.values(2);
                for (int candidate : actions) {
                    if (androidx.exifinterface.media.a_2.c(candidate) == actionCode) {
                        action = candidate;
                        break;
                    }
                }
                entries.add(new LogEntry(id, action));
            }
        } finally {
            // The cursor and the database are closed even if reading the log throws.
            cursor.close();
            database.close();
        }
        for (LogEntry entry : entries) {
            int ordinal = EnumUtils.ordinal(entry.action);
            long id = entry.id;
            // Ordinal 0 means the id was added and ordinal 1 means it was deleted. Entries with
            // any other ordinal are ignored.
            if (ordinal == 0) {
                toAdd.add(Long.valueOf(id));
            } else if (ordinal == 1) {
                toDelete.add(Long.valueOf(id));
            }
        }
        boolean hasChanges = !toAdd.isEmpty() || !toDelete.isEmpty();
        // Without local changes, a sync less than three minutes after the last one is skipped unless forced.
        boolean stale = true;
        if (!force) {
            long lastSync = itemsDao.getLastSyncTime();
            // Math.abs also treats a stored time up to 180000 ms in the future as recent. For
            // example, a last sync 120000 ms ago gives stale=false, so a call with no changes and
            // no force does nothing.
            if (Math.abs(System.currentTimeMillis() - lastSync) <= 180000L) {
                stale = false;
            }
        }
        // This check runs before any network call. Version 0 is what loadLocal returns when
        // nothing is stored, so an incremental sync needs an earlier full download.
        if (collection.getVersion() == 0) {
            throw new SyncException();
        }
        if (hasChanges || stale) {
            // Offset 0 with quantity 1 asks for a single item. Only the version and the up-to-date
            // flag from the reply are used.
            SyncResponse response = api.syncFavorites(toAdd, toDelete, collection.getVersion(), 0, 1);
            int version = response.version;
            boolean upToDate = response.clientUpToDate;
            // The change log is cleared as soon as the server replies, before the up-to-date
            // check. A not-up-to-date reply therefore also drops the pending changes.
            database.open().delete("flog", null, null);
            database.close();
            if (!upToDate) {
                throw new SyncException();
            }
            // The new version is saved to the cache and the table before the sync time is
            // recorded.
            collection.setVersion(version);
            save(collection);
            long now = System.currentTimeMillis();
            FavoritesDbHelper itemsDatabase = itemsDao.database;
            itemsDatabase.execute(new SaveSyncTimeOperation(now));
        }
    }

    /**
     * Throws SyncException if the server version changes between pages, so pages from different
     * versions are never mixed.
     */
    public final FavoriteCollection downloadAll(int localVersion) throws ApiException, SyncException {
        ArrayList items = new ArrayList();
        boolean done = false;
        int version = 0;
        int offset = 0;
        while (!done) {
            SyncResponse response = api.syncFavorites(Collections.emptyList(), Collections.emptyList(), localVersion, offset, 200);
            FavoriteCollection page = new FavoriteCollection();
            Iterator iterator = response.items.iterator();
            while (iterator.hasNext()) {
                page.add((CacheEntry) iterator.next(), -1);
            }
            page.setVersion(response.version);
            // The first page is exempt from the check because version is still 0.
            if (version != 0 && page.getVersion() != version) {
                throw new SyncException();
            }
            version = page.getVersion();
            ArrayList pageItems = page.items;
            items.addAll(new ArrayList(pageItems));
            int size = new ArrayList(pageItems).size();
            // A short page ends the loop. For example, 450 items arrive as pages of 200, 200 and
            // 50 at offsets 0, 200 and 400. With exactly 400 items, a third request returns 0
            // items and then the loop stops.
            done = size < 200;
            offset += size;
        }
        // The merged items from every page go into a fresh collection that carries the last page's
        // version.
        FavoriteCollection result = new FavoriteCollection();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            result.add((CacheEntry) iterator.next(), -1);
        }
        result.setVersion(version);
        return result;
    }

    public final FavoriteCollection loadLocal() {
        FavoriteCollection collection = (FavoriteCollection) cache.value;
        if (collection == null) {
            FavoritesDbHelper database = itemsDao.database;
            SQLiteDatabase db = database.open();
            try {
                Cursor cursor = db.query("fitems_data", null, null, null, null, null, null);
                int version;
                try {
                    // An empty fitems_data table is turned into an exception, so the method falls
                    // through to the empty version-0 collection.
                    if (!cursor.moveToFirst()) {
                        throw new Exception();
                    }
                    version = cursor.getInt(cursor.getColumnIndex("version"));
                } finally {
                    cursor.close();
                }
                collection = new FavoriteCollection();
                collection.setVersion(version);
                Cursor itemsCursor = db.query("fitems", null, null, null, null, null, null);
                while (itemsCursor.moveToNext()) {
                    long id = itemsCursor.getLong(itemsCursor.getColumnIndex("_id"));
                    long addTime = itemsCursor.getLong(itemsCursor.getColumnIndex("addTime"));
                    collection.add(new CacheEntry(id, addTime), 0);
                }
                itemsCursor.close();
            } catch (Exception e) {
                collection = null;
            } finally {
                database.close();
            }
        }
        if (collection == null) {
            collection = new FavoriteCollection();
            collection.setVersion(0);
        }
        return collection;
    }

    /**
     * Returns true on the first attempt where both the download and the save succeed. After three
     * failed attempts it returns false, and only the stack traces record the failures.
     */
    public final boolean fullSync(int localVersion) {
        int attempts = 0;
        while (attempts < 3) {
            attempts++;
            try {
                save(downloadAll(localVersion));
                long now = System.currentTimeMillis();
                FavoritesDbHelper database = itemsDao.database;
                database.execute(new SaveSyncTimeOperation(now));
                return true;
            } catch (ApiException e) {
                e.printStackTrace();
            } catch (SyncException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public final void save(FavoriteCollection collection) {
        // The in-memory value is replaced before the database write is queued, so loadLocal
        // returns it right away.
        cache.value = collection;
        FavoritesDbHelper database = itemsDao.database;
        database.execute(new SaveItemsOperation(collection));
    }
}
