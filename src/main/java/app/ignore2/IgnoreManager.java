/*
 * Keeps the signed-in account's ignored-user list in a local store in step with a server. Local
 * add and remove actions are read from a log, folded into net to_add and to_delete sets and sent;
 * the server replies with a version and, when the client is stale, the full list in pages of 300,
 * which replaces the stored list. The last synced version is cached in a field and in preferences
 * under one key. Unforced syncs pass through a five-minute rate limiter, and session callbacks
 * start a sync or a clear on a background thread.
 */
package app.ignore2;

import app.api.RequestSpec;
import app.api.ValueParam;
import app.database.ManagedDatabase;
import app.ignore.IgnoredUserStore;
import app.manager.BaseManager;
import app.throttle.MonotonicRateLimiter;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.util2.SessionStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public final class IgnoreManager extends BaseManager implements app.modules.ModuleListener {
    /**
     * Five minutes in milliseconds, passed to the limiter that gates unforced sync calls.
     */
    public final MonotonicRateLimiter throttle = new MonotonicRateLimiter(TimeUnit.MINUTES.toMillis(5));
    /**
     * Guarded by lock rather than this object's monitor; clear sets it back to -2 through
     * setSyncState, which also writes -2 to the preferences.
     */
    public int syncState = -2;
    public final Object lock;
    public final HashSet pendingUsers;
    public final IgnoreSyncRequest api;
    public final IgnoredUserStore database;

    /**
     * Registers the sync_ignored_users request spec with a single "version" parameter before any
     * sync can run, then opens the ignored-user store.
     */
    public IgnoreManager(Context context){
        super(context);
        lock = new Object();
        pendingUsers = new HashSet();


        IgnoreSyncRequest api = new IgnoreSyncRequest("https://api.example/user_profile/", AppHelper.getInstance(context));
        RequestSpec spec = new RequestSpec(api.context, "sync_ignored_users", api.name + "sync_ignored_users", false, 1);
        ValueParam param = new ValueParam("version", false);
        spec.params.put("version", param);
        api.register(spec);
        this.api = api;
        this.database = new IgnoredUserStore(context, 1);

    }

    @Override
    public final synchronized void clear(){
        // Runs a forced sync on the shared manager before wiping, so while the user is still
        // logged in, pending log actions go to the server before the tables and cached version are
        // erased.
        AppNavigator.getInstance(context).sync(true);
        this.setSyncState(-2);
        SQLiteDatabase db = database.getDatabase();
        db.delete("ignored_users", null,null);
        db.delete("ignored_log",null,null);
    }
    @Override
    public final void resetThrottle() {
        // Replaces the limiter's stored time with -1; onLogin calls this just before its unforced
        // sync(false).
        throttle.storeTime(-1L);
    }

    /**
     * Follows the account session: after a sign-in (or new login data) the ignored users are synced
     * at once; after a sign-out or an expired session the local ones are dropped. Both run in the
     * background.
     */
    public final void init() {
        ((SessionManager) AppHelper.getInstance(this.context)).addListener(this);
    }

    @Override
    public final void onLogin() {
        resetThrottle();
        // sync(false) runs on a background thread and still passes through the rate limiter.
        app.concurrent.AppExecutors.executors.executeBackground(new Runnable() {
            @Override
            public void run() {
                sync(false);
            }
        });
    }

    @Override
    public final void onLogout() {
        // clear() runs on a background thread and deletes rows from both ignore tables.
        app.concurrent.AppExecutors.executors.executeBackground(new Runnable() {
            @Override
            public void run() {
                clear();
            }
        });
    }

    @Override
    public final void onAccountChanged() {
        // An account change is treated as a fresh login.
        onLogin();
    }

    @Override
    public final void onSessionExpired() {
        onLogout();
    }
    /**
     * Returns true when the server accepted the sync and false otherwise, and sync passes this to
     * the limiter. The session's expiresAt value serves as the account id here, as it does in
     * getUserId. When the client is already up to date, fetchAndMerge has already stored the
     * version, so only a stale client saves a new list.
     */
    public final synchronized boolean syncNow(){
        int version = this.getCachedSyncState();
        SessionStore session = ((SessionManager)AppHelper.getInstance(this.context)).getSessionStore();
        long userId = session.expiresAt;
        ClientSettingsResponse response = this.fetchAndMerge(version, userId);
        if(response.isSuccessful()){
            if(response.clientUpToDate){
                return true;
            } else {
                this.saveSync(userId, response.ralbeRa, response.version);
                return true;
            }
        }
        return false;
    }
    public final int getCachedSyncState(){
        synchronized (lock) {
            // -2 means the state has not been read from the preferences yet
            if (syncState == -2) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // -1 is used when no sync has been stored; buildSyncRequest sends it as version 0.
                syncState = prefs.getInt("Ky7S3c_fXd21A", -1);
            }

            return this.syncState;
        }
    }
    public final long getUserId(){
        SessionStore session = ((SessionManager)AppHelper.getInstance(context)).getSessionStore();
        // 0 means no authenticated user; getRalbeRa returns an empty set for it.
        long userId = session.isAuthenticated() ? session.expiresAt: 0L;
        return userId;
    }

    /**
     * Each stored username is wrapped in IgnoredUser, whose case-insensitive equality merges names
     * that differ only in case. The cursor and the database are closed in finally even if reading
     * fails. With no user, an immutable empty set is returned.
     */
    public final Set getRalbeRa() {
        long userId = this.getUserId();
        if (userId != 0L) {
            ManagedDatabase db = database;
            SQLiteDatabase sqLiteDatabase = db.getDatabase();
            String[] columns = new String[]{"username"};
            Cursor cursor = sqLiteDatabase.query("ignored_users", columns, "uid=?", new String[]{String.valueOf(userId)}, null, null, null);
            HashSet result;
            try {
                result = new HashSet();
                while (cursor.moveToNext()) {
                    String username = cursor.getString(cursor.getColumnIndex("username"));
                    IgnoredUser user = new IgnoredUser(username);
                    result.add(user);
                }
            } finally {
                cursor.close();
                db.close();
            }
            return result;
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * Action 2 adds a name and action 1 removes it; the opposite pending action cancels instead.
     * For example, the log [add "Bob", remove "bob"] gives an empty toAdd and an empty toDelete,
     * so nothing is sent. Other action codes are skipped.
     */
    public final synchronized ClientSettingsResponse fetchAndMerge(int version, long userId){
        ArrayList logEntries = database.getIgnoredLog(userId);

        HashSet toAdd = new HashSet();
        HashSet toDelete = new HashSet();
        for(Object entryObj: logEntries){
            IgnoreLogEntry entry = (IgnoreLogEntry) entryObj;
            // The fixed locale makes lowercasing the same on every device, so case variants of a
            // name merge.
            String username = entry.username.toLowerCase(Locale.US);
            if(entry.action==2){
                if(toDelete.contains(username)){
                    toDelete.remove(username);
                } else {
                    toAdd.add(username);
                }
            } else if(entry.action==1){
                if(toAdd.contains(username)){
                    toAdd.remove(username);
                } else {
                    toDelete.add(username);
                }
            }
        }

        JSONArray addJson = new JSONArray(toAdd);
        JSONArray deleteJson = new JSONArray(toDelete);

        ClientSettingsResponse response = new ClientSettingsResponse();
        // The first request carries both net sets as JSON array strings and asks for offset 0.
        response = api.buildSyncRequest(response, addJson.toString(), deleteJson.toString(), version, 0);
        if(!response.isSuccessful()){
            return response;
        }
        // The log entries are deleted only after the server accepted the request; on failure they
        // stay and are sent on the next attempt.
        database.deleteLogEntries(logEntries);
        // Up to date means only the version is stored, and the local list is left as it was.
        if(response.clientUpToDate){
            if(version != response.version){
                this.setSyncState(response.version);
            }
            return response;
        }
        int apiVersion = response.version;
        HashSet ralbeRa = response.ralbeRa;
        int numResets = 0;
        // pages of 300 users are fetched until a page comes back short
        int offset = 300;
        // The first page came with the first request, so paging starts at offset 300. For example,
        // with 650 users the pages hold 300, 300 and 50 names, and the short page ends the loop.
        // An offset of 0 means a reset just happened and the first page must be fetched again.
        while(offset == 0 || response.ralbeRa.size()==300){
            response = new ClientSettingsResponse();
            // Later pages send no changes, because those went out with the first request.
            response = api.buildSyncRequest(response,null,null,version,offset);
            offset += 300;
            if(!response.isSuccessful()){
                return response;
            }
            if(response.version != apiVersion){
                // the list changed on the server, start over from the first page
                numResets++;
                ralbeRa.clear();
                // A third version change during paging stops the sync and returns error code 8008.
                if(numResets > 2){
                    response.errorCode = 8008;
                    return response;
                }
                apiVersion = response.version;
                offset = 0;
            } else if(response.ralbeRa != null && !response.ralbeRa.isEmpty()){
                ralbeRa.addAll(response.ralbeRa);
            }
        }
        // The merged list and page version are placed on the last response, which syncNow then
        // saves.
        response.errorCode = 0;
        response.ralbeRa = ralbeRa;
        response.version = apiVersion;
        return response;
    }
    /**
     * Updates the field and the preference together under the lock; apply() writes to disk in the
     * background.
     */
    public final void setSyncState(int state){
        synchronized (lock){
            this.syncState = state;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("Ky7S3c_fXd21A", state).apply();
        }
    }
    /**
     * Does nothing when logged out. A forced call stamps the current time on the limiter, skips
     * tryAcquire and never calls release; an unforced call runs only when tryAcquire allows it and
     * always releases with the result, which stays false if syncNow throws.
     */
    public final void sync(boolean force) {
        boolean loggedIn = ((SessionManager)AppHelper.getInstance(this.context)).isLoggedIn();
        if(loggedIn){
            MonotonicRateLimiter limiter = this.throttle;
            if(force){
                limiter.storeTime(limiter.currentTime());
            }

            if(force || limiter.tryAcquire()){
                boolean result = false;

                try {
                    result = this.syncNow();
                } finally {
                    if(!force){
                        limiter.release(result);
                    }
                }
            }
        }
    }

    /**
     * Stores the version first, then replaces the stored list for that user.
     */
    public final synchronized void saveSync(long userId, HashSet ralbeRa, int version) {
        setSyncState(version);
        database.replaceRalbeRa(userId, ralbeRa);
    }
}
