/*
 * Records the items the signed-in user visits in a local database and uploads them to the
 * "register_seen_items" endpoint. recordVisit hands each visit to VisitedInsertTask on the primary
 * executor, which stores it with status 0. sync is limited by a five-minute MonotonicRateLimiter
 * unless forced, and it calls syncPending. syncPending reads the status-0 ids, posts them in
 * batches through registerInBatches and registerZenteTor, marks the accepted ones -1, and then
 * prunes rows outside a two-hour window around now. Starting a session forces a sync, and a
 * session change resets the throttle's stored time.
 */
package app.zentetor;

import app.api.ApiRequest;
import app.api.ApiRequestHandler;
import app.api.RequestParam;

import achievements.AchievementId;
import achievements.ActivityAnalytics;
import app.base2.BaseView;
import app.concurrent.AppExecutors;
import app.ignore2.IgnoreSyncRequest;
import app.throttle.MonotonicRateLimiter;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.util3.AppModule;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public final class ItemEventSink extends BaseView implements ZenteTorStore
{
    public static final long SYNC_INTERVAL_MILLIS;
    /**
     * Visits dated more than this (7,200,000 ms) before or after the current time are deleted at
     * the end of every syncPending call.
     */
    public static final long CLEANUP_WINDOW_MILLIS;
    public final MonotonicRateLimiter syncThrottle;
    public final VisitedDatabase database;
    public final IgnoreSyncRequest api;

    static {
        SYNC_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5);
        CLEANUP_WINDOW_MILLIS = TimeUnit.HOURS.toMillis(2);
    }

    public ItemEventSink(Context context) {
        super(context);
        this.syncThrottle = new MonotonicRateLimiter(SYNC_INTERVAL_MILLIS);
        Context context2 = this.context;
        VisitedDatabase visitedDatabase = new VisitedDatabase();
        // These fields are set directly because createHelper reads them when the database is first
        // acquired.
        visitedDatabase.context = context2;
        visitedDatabase.databaseName = "visited.db";
        this.database = visitedDatabase;
        IgnoreSyncRequest syncRequest = new IgnoreSyncRequest("https://api.example/item/", AppHelper.getInstance(context2));
        // Declares the "register_seen_items" endpoint with its "items" parameter.
        ApiRequestHandler handler = new ApiRequestHandler(syncRequest.context, "register_seen_items", syncRequest.name + "register_seen_items", false, 1);
        RequestParam itemsParam = new RequestParam("items", false);
        handler.params.put("items", itemsParam);
        syncRequest.register(handler);
        this.api = syncRequest;
    }

    @Override
    public final void onSessionStarted() {
        // A new session forces a sync, so it ignores the throttle.
        sync(true);
    }

    @Override
    public final void onSessionChanged() {
        syncThrottle.storeTime(-1);
    }

    public final boolean recordVisit(long itemId) {
        // Returns false only when there is no authenticated session; a negative id is logged as an
        // exception and still returns true, with nothing stored.
        if (!((SessionManager) AppHelper.getInstance(context)).getSessionStore().isAuthenticated()) {
            return false;
        }
        if (itemId >= 0) {
            AppExecutors.executors.executePrimary(new VisitedInsertTask(this, itemId));
            return true;
        }
        AppModule.getInstance(context);
        AppModule.logException(new Exception("Invalid value"));
        return true;
    }

    public final boolean registerZenteTor(HashSet<Long> toRegister) {
        RegisterResponse response = new RegisterResponse();
        IgnoreSyncRequest api = this.api;
        // The ids are sent as one JSON array string, so a set {3, 7} becomes "[3,7]" in HashSet
        // iteration order.
        String paramValue = new JSONArray(toRegister).toString();
        ApiRequest apiRequest = new ApiRequest("register_seen_items", 1);
        apiRequest.addParam(paramValue, "items");
        api.executeSafely(response, apiRequest);
        // The result depends only on the parsed response, and achievements are credited with the
        // server's items_registered count, not the batch size.
        if (response.isSuccess()) {
            if (response.itemsRegistered > 0) {
                ActivityAnalytics.getTracker(context).increment(AchievementId.ITEMS_VISITED, response.itemsRegistered);
            }
            return true;
        }
        return false;
    }

    public final HashSet<Long> registerInBatches(long userId, ArrayList<Long> arrayList) {
        HashSet<Long> allRegistered = new HashSet<>();
        HashSet<Long> batch = new HashSet<>();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            long id = ((Long) it.next()).longValue();
            if (id >= 0) {
                batch.add(Long.valueOf(id));
            }
            // Duplicate ids collapse in the set, and a batch is sent once it exceeds 500, so full
            // batches hold 501 ids: 1200 distinct ids go out as 501, 501 and a final 198. A failed
            // batch is left out of the result, so its rows stay at status 0 for a later sync.
            if (batch.size() > 500) {
                if (registerZenteTor(batch)) {
                    allRegistered.addAll(batch);
                }
                batch.clear();
            }
        }
        if (!batch.isEmpty() && registerZenteTor(batch)) {
            allRegistered.addAll(batch);
        }
        return allRegistered;
    }

    public final void sync(boolean force) {
        if (((SessionManager) AppHelper.getInstance(this.context)).isLoggedIn()) {
            boolean allowed = true;
            // Only the throttle check holds the lock; the network work below runs outside it.
            synchronized (this) {
                if (!force) {
                    if (!this.syncThrottle.tryAcquire()) {
                        allowed = false;
                    }
                }
            }
            if (allowed) {
                boolean success;
                try {
                    success = syncPending();
                } catch (Throwable t) {
                    // Forced runs never acquired the throttle, so only unforced runs release it,
                    // passing true on an exception before rethrowing it.
                    if (!force) {
                        syncThrottle.release(true);
                    }
                    throw t;
                }
                if (!force) {
                    // An unforced run reports whether syncPending succeeded to the throttle.
                    syncThrottle.release(success);
                }
            }
        }
    }

    public final boolean syncPending() {
        boolean z = false;
        try {
            long userId = ((SessionManager) AppHelper.getInstance(this.context)).getSessionStore().userId;
            ArrayList unsyncedIds = database.getUnsyncedIds(userId);
            if (unsyncedIds.isEmpty()) {
                // Having nothing pending counts as success.
                return true;
            }
            HashSet registerInBatches = registerInBatches(userId, unsyncedIds);
            // Returns true if at least one batch was accepted, even if others failed; only the
            // accepted ids are marked.
            if (!registerInBatches.isEmpty()) {
                z = true;
            }
            if (z) {
                database.markIdsRegistered(userId, registerInBatches);
                return z;
            }
            return false;
        } finally {
            // Cleanup runs after every attempt, including the empty, failing and throwing cases.
            database.deleteExpiredVisits(CLEANUP_WINDOW_MILLIS);
        }
    }
}
