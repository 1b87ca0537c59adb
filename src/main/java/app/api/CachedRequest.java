package app.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.database.ManagedDatabase;

/**
 * Response cache of an endpoint, stored in the room_info table (key, value, expiration) of the
 * given database. The key is built from the endpoint name and the values of cacheKeys, so two
 * calls with the same values of those parameters share one entry. Entries live ttlMillis.
 */
public class CachedRequest {
    public final ManagedDatabase database;
    public final ArrayList<String> cacheKeys;
    public final long ttlMillis;

    public CachedRequest(ManagedDatabase database, List<String> cacheKeys, long ttlMillis) {
        this.database = database;
        // Copied, so later changes to the caller's list do not change keys.
        this.cacheKeys = new ArrayList<>(cacheKeys);
        this.ttlMillis = ttlMillis;
    }

    /** The part of a cache key that one parameter contributes (also usable in a LIKE pattern). */
    public static String keyPart(String name, Object value) {
        // Null and an empty string give the same part, "name=;", so they share an entry. For
        // example, keyPart("page", 2) is "page=2;".
        return name + "=" + (value == null ? "" : String.valueOf(value)) + ";";
    }

    /** Full key of a request: endpoint name plus the parts of every cache-key parameter. */
    public String buildKey(String endpoint, ApiRequest request) {
        // Parameters not listed in cacheKeys do not affect the key. For example, endpoint "feed"
        // with cacheKeys [page] and page 2 gives "feed?page=2;" whatever else is sent.
        StringBuilder sb = new StringBuilder(endpoint).append('?');
        for (String name : this.cacheKeys) {
            sb.append(keyPart(name, request.getParam(name)));
        }
        return sb.toString();
    }

    /** The stored body for key, or null when there is none or it has expired. */
    public String get(String key) {
        SQLiteDatabase db = this.database.acquireDatabase();
        try {
            // Expired rows are only filtered out here, never deleted.
            Cursor cursor = db.query("room_info", new String[]{"value"}, "key=? AND expiration>?",
                    new String[]{key, String.valueOf(System.currentTimeMillis())}, null, null, null);
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        } finally {
            // close runs on every path after acquireDatabase, keeping acquire and close paired.
            this.database.close();
        }
    }

    /** Stores body under key until now + ttlMillis, replacing an older entry. */
    public void put(String key, String body) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", body);
        // Expiry is absolute wall-clock time, so changing the device clock moves it. For example,
        // with a ttlMillis of 60000 an entry lives one minute.
        values.put("expiration", System.currentTimeMillis() + this.ttlMillis);
        SQLiteDatabase db = this.database.acquireDatabase();
        try {
            // REPLACE swaps out an older row only if key is a unique or primary key of room_info.
            db.insertWithOnConflict("room_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            this.database.close();
        }
    }

    /** Drops every entry whose key contains part (see {@link #keyPart}). */
    public void invalidate(String part) {
        SQLiteDatabase db = this.database.acquireDatabase();
        try {
            // LIKE matches part anywhere in the key, so "page=2;" also matches "xpage=2;". An _ or
            // % in part acts as a wildcard, and ASCII letters match regardless of case.
            db.delete("room_info", "key like ?", new String[]{"%" + part + "%"});
        } finally {
            this.database.close();
        }
    }
}
