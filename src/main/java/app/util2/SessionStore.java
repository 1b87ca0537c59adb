package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in session: access and refresh tokens, the account's id (userId, again in expiresAt)
 * and name.
 * Kept in memory and mirrored to a private preferences file so it survives restarts. Readers that
 * need a consistent snapshot of several fields synchronize on the store.
 */
public final class SessionStore {
    private static final String PREFS_NAME = "account_session";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_URL = "url";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_EXPIRES_AT = "expires_at";

    public final SharedPreferences prefs;
    public final Context appContext;
    /** Whether a session is stored (kept in step with the token). */
    public volatile boolean hasSession;

    public String accessToken;
    public String refreshToken;
    public String url;
    public long userId;
    public String userName;
    public long expiresAt;

    public SessionStore(Context context) {
        this.appContext = context.getApplicationContext();
        this.prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Loaded in the constructor, so a stored session is usable as soon as the store exists.
        load();
    }

    private synchronized void load() {
        accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
        refreshToken = prefs.getString(KEY_REFRESH_TOKEN, null);
        url = prefs.getString(KEY_URL, null);
        // Missing keys read as null or 0, the same values reset() leaves.
        userId = prefs.getLong(KEY_USER_ID, 0L);
        userName = prefs.getString(KEY_USER_NAME, null);
        expiresAt = prefs.getLong(KEY_EXPIRES_AT, 0L);
        // hasSession follows the token alone; isLoggedIn also requires the name.
        hasSession = accessToken != null;
    }

    /** Replaces the session with info and persists it; a null info is ignored. */
    public synchronized void saveSession(StoredItem info) {
        if (info == null) {
            return;
        }
        accessToken = info.accessToken;
        refreshToken = info.refreshToken;
        url = info.url;
        userId = info.userId;
        userName = info.userName;
        expiresAt = info.expiresAt;
        hasSession = accessToken != null;
        // Memory is updated first and apply() writes the file later, so readers see the new
        // session at once.
        prefs.edit()
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .putString(KEY_URL, url)
                .putLong(KEY_USER_ID, userId)
                .putString(KEY_USER_NAME, userName)
                .putLong(KEY_EXPIRES_AT, expiresAt)
                .apply();
    }

    /** Forgets the session, in memory and on disk. */
    public synchronized void reset() {
        accessToken = null;
        refreshToken = null;
        url = null;
        userId = 0L;
        userName = null;
        expiresAt = 0L;
        hasSession = false;
        // clear() removes every key in this file, not only the ones listed above.
        prefs.edit().clear().apply();
    }

    /** True while an access token is held. */
    public synchronized boolean isAuthenticated() {
        return accessToken != null;
    }

    /** True when an account is signed in: a token and the account's name are known. */
    public synchronized boolean isLoggedIn() {
        // A token without a name counts as authenticated but not as logged in.
        return accessToken != null && userName != null;
    }

    /** Same as {@link #isLoggedIn()}: the session can be used for account actions. */
    public boolean isActive() {
        return isLoggedIn();
    }

    /** The login name of the signed-in account, or null. */
    public synchronized String getLoginToken() {
        return isLoggedIn() ? userName : null;
    }

    public String getAccountName() {
        return getLoginToken();
    }

    public String getUserName() {
        return getLoginToken();
    }

    /**
     * A key that separates per-account cached data: the user id while signed in, "0" for the
     * anonymous user.
     */
    public synchronized String getKey() {
        // For example userId 42 gives "42". A signed-in account whose id is 0 shares the key "0"
        // with the anonymous user.
        return isLoggedIn() ? String.valueOf(userId) : "0";
    }
}
