package app.profile2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Gate of the "rate the app" prompt, and holder of the app-wide profile session. The gate keeps its
 * state in the default preferences: whether it is still enabled (the about screen turns it off),
 * whether the user has found the drawer, and how many times the app has started.
 */
public final class ReviewGate {

    private static final String KEY_ENABLED = "review_gate_enabled";
    private static final String KEY_DRAWER_OPENED = "review_gate_drawer_opened";
    private static final String KEY_LAUNCHES = "review_gate_launches";

    /**
     * One lock guards both lazy singletons and the launch counter's read-and-increment.
     */
    private static final Object LOCK = new Object();
    /**
     * volatile makes the double-checked creation below publish a fully built object to other
     * threads.
     */
    private static volatile ReviewGate gate;
    private static volatile SessionManager sessionManager;

    public final Context context;
    public final SharedPreferences preferences;

    private ReviewGate(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The process-wide gate, created on first use from the application context. */
    public static ReviewGate getInstance(Context context) {
        ReviewGate current = gate;
        if (current == null) {
            synchronized (LOCK) {
                // Read again under the lock, because another thread may have created the gate
                // since the first check.
                current = gate;
                if (current == null) {
                    // Built from the application context, so the process-wide gate never holds on
                    // to an activity.
                    current = new ReviewGate(context.getApplicationContext());
                    gate = current;
                }
            }
        }
        return current;
    }

    public static ReviewGate from(Context context) {
        return getInstance(context);
    }

    /** The launch counter of the gate; init() counts one start of the app. */
    public static ReviewGate getReminderTracker(Context context) {
        return getInstance(context);
    }

    /** The process-wide profile session, created on first use from the application context. */
    public static SessionManager getSessionManager(Context context) {
        SessionManager current = sessionManager;
        if (current == null) {
            synchronized (LOCK) {
                current = sessionManager;
                // Checked again under the lock, so only one session is ever created.
                if (current == null) {
                    current = new SessionManager(context.getApplicationContext());
                    sessionManager = current;
                }
            }
        }
        return current;
    }

    /**
     * Looks the user's profile up on the server (synchronously) through the profile session. The
     * result carries the API code and, on success, the profile.
     */
    public final ProfileResult fetchUserProfile(String username, boolean includeStats) {
        // Creates the process-wide session here if nothing asked for it before.
        UserProfileResult response = getSessionManager(this.context).requestProfile(username, includeStats);
        ProfileResult result = new ProfileResult();
        result.setCode(response.getCode());
        result.profile = response.profile;
        return result;
    }

    /** Same as {@link #getSessionManager}. */
    public static SessionManager get(Context context) {
        return getSessionManager(context);
    }

    /** Counts one start of the app. */
    public final void init() {
        synchronized (LOCK) {
            // Read and write happen under LOCK, so two starts in this process can't read the same
            // count and lose an increment.
            int launches = this.preferences.getInt(KEY_LAUNCHES, 0);
            this.preferences.edit().putInt(KEY_LAUNCHES, launches + 1).apply();
        }
    }

    public final void setEnabled(boolean enabled) {
        this.preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public final boolean isEnabled() {
        // Defaults to true: the prompt stays enabled until false is stored.
        return this.preferences.getBoolean(KEY_ENABLED, true);
    }

    /** Records that the user has opened the navigation drawer. */
    public final void setDrawerOpened(boolean opened) {
        this.preferences.edit().putBoolean(KEY_DRAWER_OPENED, opened).apply();
    }

    public final int getLaunchCount() {
        // 0 before the first init().
        return this.preferences.getInt(KEY_LAUNCHES, 0);
    }
}
