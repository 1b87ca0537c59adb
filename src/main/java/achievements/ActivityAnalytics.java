package achievements;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Pair;

import com.pelrano.memedroid.R;

import app.background.CounterUpdateTask;
import app.concurrent.AppExecutors;
import app.profile2.ReviewGate;
import app.profile2.UserProfileResult;
import app.progress.AchievementProgress;
import app.progress.StatCounter;
import app.progress.StatsStore;
import app.session.SessionListener;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.util2.SessionStore;
import stats.StatsDatabase;
import worker.CleanupException;
import worker.ConfigTask;

import org.json.JSONArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The user's stats and achievements (one instance per process, see {@link #getInstance}): the
 * counters and achievement progress in memory, their database, the refresh from the server (the
 * own profile with its stats) and the throttled saves. Also static helpers the app shares: hex
 * digests of strings and the directories images, crops and temporary copies are written to.
 */
public final class ActivityAnalytics implements SessionListener {

    /**
     * Indexed by a 4-bit nibble, 0 to 15.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex digest of the UTF-8 bytes of text with the given algorithm ("MD5", "SHA-256"). */
    public static String hash(String text, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // A null text throws NullPointerException.
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            // Two characters per byte: MD5's 16 bytes give 32 characters, SHA-256's 32 give 64.
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The mask drops the sign bits that a negative byte carries through the shift;
                // byte 0xAB (-85) gives "a" then "b".
                out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
                out[i * 2 + 1] = HEX[bytes[i] & 0xF];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked error that carries the name.
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    /** App-specific pictures directory on external storage, or null when that storage is unavailable. */
    public static File getImageDirectory(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** External cache directory, or null when external storage is unavailable. */
    public static File getCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /** Internal cache directory, used when the external one is missing. */
    public static File getFallbackDir(Context context) {
        return context.getCacheDir();
    }

    /** Cache directory for temporary files: external when present, internal otherwise. */
    public static File getCacheDirectory(Context context) {
        File dir = getCacheDir(context);
        // An external path that does not exist falls back to the internal cache as well.
        if (dir == null || !dir.exists()) {
            dir = getFallbackDir(context);
        }
        return dir;
    }

    /** Same as {@link #getCacheDirectory(Context)}. */
    public static File getTempDir(Context context) {
        return getCacheDirectory(context);
    }

    /** Same as {@link #getCacheDirectory(Context)}. */
    public static File getTempDirectory(Context context) {
        return getCacheDirectory(context);
    }

    // ---- the stats manager ----

    /** Event posted on the dispatcher after the counters were refreshed from the server. */
    public static final int EVENT_STATS_UPDATED = 1001;
    /** Minimum time between two database writes of the stats, in milliseconds. */
    public static final long SAVE_INTERVAL_MS = 30000L;

    /** Title of each achievement type, by ordinal (also the title of its counter). */
    private static final int[] TITLES = {
            R.string.stat_registered, R.string.stat_items_visited, R.string.stat_items_voted,
            R.string.stat_items_commented, R.string.stat_vote_ratio_in_comments,
            R.string.stat_use_between_12_2, R.string.stat_use_between_6_8, R.string.stat_comments_voted,
            R.string.stat_max_consecutive_visites, R.string.stat_items_downloaded, R.string.stat_app_shares,
            R.string.stat_visits_on_shared_items, R.string.stat_uploads_submited,
            R.string.stat_uploads_published, R.string.stat_uploads_moderated,
            R.string.stat_uploads_positive_ratio, R.string.stat_followers,
            R.string.stat_ranking_best_week_position, R.string.stat_ranking_count_top_week};
    /** What has to be done for each achievement type, by ordinal. */
    private static final int[] DESCRIPTIONS = {
            R.string.ach_desc_registered, R.string.ach_desc_items_visited, R.string.ach_desc_items_voted,
            R.string.ach_desc_items_commented, R.string.ach_desc_vote_ratio_in_comments,
            R.string.ach_desc_use_between_12_2, R.string.ach_desc_use_between_6_8,
            R.string.ach_desc_comments_voted, R.string.ach_desc_max_consecutive_visites,
            R.string.ach_desc_items_downloaded, R.string.ach_desc_app_shares,
            R.string.ach_desc_visits_on_shared_items, R.string.ach_desc_uploads_submited,
            R.string.ach_desc_uploads_published, R.string.ach_desc_uploads_moderated,
            R.string.ach_desc_uploads_positive_ratio, R.string.ach_desc_followers,
            R.string.ach_desc_ranking_best_week_position, R.string.ach_desc_ranking_count_top_week};
    /** Label of the next level (1 to 5). */
    private static final int[] LEVEL_LABELS = {
            R.string.ach_level_1, R.string.ach_level_2, R.string.ach_level_3, R.string.ach_level_4,
            R.string.ach_level_5};
    /** Badge of each level (1 to 5); later levels use the last one. */
    private static final int[] LEVEL_BADGES = {
            R.drawable.achievement_badge_level1, R.drawable.achievement_badge_level2,
            R.drawable.achievement_badge_level3, R.drawable.achievement_badge_level4,
            R.drawable.achievement_badge_level5};
    /** Largest week position that is ranked; the position counter counts down from it. */
    private static final int MAX_POSITION = 5000;

    private static ActivityAnalytics instance;

    public final Context context;
    public final StatsDatabase database;
    /** Tells listeners about refreshed stats (event {@link #EVENT_STATS_UPDATED}). */
    public final StatsEvents dispatcher;
    /** Last refresh of the counters from the server. */
    public final RefreshTimer lastUpdate;
    /** Last run of the periodic local checks (StatsRefreshTask mode 1). */
    public final RefreshTimer refreshLock;
    /** Writes the store to the database; scheduled by {@link #flush()}. */
    public final ConfigTask saveTask;
    /** True while a refresh from the server runs. */
    public volatile boolean busy;
    /** Set when the stats were reset, cleared after points were added. */
    public volatile boolean refreshing;

    private StatsStore store;
    private boolean loaded;

    public ActivityAnalytics(Context context) {
        // Keeping the application context stops the singleton from holding an activity; the given
        // context is used only when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.database = new StatsDatabase(this.context);
        this.dispatcher = new StatsEvents();
        // Both timers live in the database's preferences under their own keys: the server refresh
        // is due hourly, the local checks daily.
        this.lastUpdate = new RefreshTimer(this.database.preferences, "last_stats_refresh", TimeUnit.HOURS.toMillis(1));
        this.refreshLock = new RefreshTimer(this.database.preferences, "last_stats_checks", TimeUnit.DAYS.toMillis(1));
        this.saveTask = new ConfigTask(this);
        // Only start values here; the database is read lazily by getStats.
        this.store = buildStore();
    }

    public static synchronized ActivityAnalytics getInstance(Context context) {
        // The first caller's context is kept; later calls ignore their argument.
        if (instance == null) {
            instance = new ActivityAnalytics(context);
        }
        return instance;
    }

    /** Same as {@link #getInstance(Context)}. */
    public static ActivityAnalytics getTracker(Context context) {
        return getInstance(context);
    }

    /** Same as {@link #getInstance(Context)}. */
    public static ActivityAnalytics get(Context context) {
        return getInstance(context);
    }

    /**
     * A store with every counter and achievement at its start value. A counter with an achievement
     * type is shown (locked); each level of a type is an achievement with id firstId + level (1 to
     * n), linked to the level before it.
     */
    public final StatsStore buildStore() {
        StatsStore stats = new StatsStore();
        for (AchievementId achievementId : AchievementId.values()) {
            // The counter id is the achievement id's value.
            StatCounter counter = new StatCounter(achievementId.value);
            AchievementType type = AchievementType.typeForId(achievementId.value);
            // Only the id that is its type's first id gets achievements; other ids that map to a
            // type stay plain counters.
            if (type != null && type.firstId != achievementId.value) {
                type = null;
            }
            if (type != null && type.getLevels().length == 1) {
                // Single-level types are reached or not: a value of 1 means reached.
                counter.unit = 2;
            }
            if (achievementId == AchievementId.RANKING_BEST_WEEK_POSITION) {
                // A lower position ranks higher; start outside the ranked range.
                counter.mode = 1;
                counter.maxValue = MAX_POSITION;
                // 5001 lies above maxValue 5000, so no position counts as ranked until one is set.
                counter.value = MAX_POSITION + 1;
            }
            stats.memoryEntries.put(counter.id, counter);
            if (type == null) {
                continue;
            }
            counter.locked = true;
            // The counter shares its type's title resource.
            counter.pendingFlag = TITLES[type.ordinal()];
            int[] levels = type.getLevels();
            AchievementProgress previous = null;
            for (int i = 0; i < levels.length; i++) {
                // Level ids follow the first id: firstId 100 with three levels gives 101, 102 and
                // 103; a clash with another id would overwrite that entry in diskEntries.
                AchievementProgress progress = new AchievementProgress(type.firstId + i + 1, this);
                progress.achievementId = progress.id;
                progress.counter = counter;
                progress.targetValue = levels[i];
                progress.unlockedCount = i + 1;
                progress.stepsLow = TITLES[type.ordinal()];
                progress.requiredSteps = DESCRIPTIONS[type.ordinal()];
                // Levels past the fifth reuse the last label, as they do the last badge.
                progress.stepsHigh = LEVEL_LABELS[Math.min(i, LEVEL_LABELS.length - 1)];
                progress.currentSteps = LEVEL_BADGES[Math.min(i, LEVEL_BADGES.length - 1)];
                // Each level links to the one below it; the first links to none.
                progress.linkedAchievement = previous;
                counter.achievements.add(progress);
                stats.diskEntries.put(progress.id, progress);
                previous = progress;
            }
        }
        // Every level of every counter gets its initial progress once the whole store exists.
        for (Object counter : stats.memoryEntries.values()) {
            for (Object progress : ((StatCounter) counter).achievements) {
                ((AchievementProgress) progress).updateProgress(false);
            }
        }
        return stats;
    }

    /** The store, read from the database on first use. */
    public final synchronized StatsStore getStats() {
        // The database is read once per instance; clearStats sets loaded so the emptied store is
        // not read over.
        if (!this.loaded) {
            this.database.load(this.store);
            this.loaded = true;
            for (Object counter : this.store.memoryEntries.values()) {
                for (Object progress : ((StatCounter) counter).achievements) {
                    AchievementProgress achievement = (AchievementProgress) progress;
                    // Completed achievements keep their stored progress; only open ones are
                    // recomputed from the loaded counters.
                    if (achievement.completedDate == null) {
                        achievement.updateProgress(false);
                    }
                }
            }
        }
        return this.store;
    }

    /** Same as {@link #getStats()}. */
    public final StatsStore getStore() {
        return getStats();
    }

    public final StatsDatabase getDatabase() {
        return this.database;
    }

    /**
     * The store, once it has been filled from the server at least once; otherwise CleanupException.
     * A refresh is started in the background when the last one is older than its interval.
     */
    public final StatsStore loadStats() throws CleanupException {
        StatsStore stats = getStats();
        // A store never filled from the server throws before the refresh check, so no refresh is
        // started from here.
        if (stats.totalBytes == 0) {
            throw new CleanupException();
        }
        // A refresh already running is not started again, even when the timer is due.
        if (!this.busy && this.lastUpdate.isDue()) {
            setBusy(true);
        }
        return stats;
    }

    /** Forgets all stats, in memory and in the database. */
    public final synchronized void clearStats() {
        SQLiteDatabase db = this.database.acquireDatabase();
        try {
            db.delete("stats", null, null);
            db.delete("achievements", null, null);
        } finally {
            // The database is closed even when a delete fails.
            this.database.close();
        }
        // commit writes synchronously, so the key is gone before the store is rebuilt.
        this.database.preferences.edit().remove("last_server_update").commit();
        // References taken earlier from getStats keep pointing at the old counters.
        this.store = buildStore();
        // Marked as loaded so getStats does not read the emptied database over the fresh store.
        this.loaded = true;
    }

    /** Marks a reached-or-not achievement as reached, and saves it when that changed it. */
    public final void unlock(AchievementId achievementId) {
        StatCounter counter = (StatCounter) getStats().memoryEntries.get(achievementId.value);
        if (counter != null && counter.setProgress(1.0f, true, true)) {
            persist(achievementId.value);
        }
    }

    /** Adds amount to the counter in the background (for a signed-in user only). */
    public final void increment(AchievementId achievementId, int amount) {
        // This returns before the counter changes.
        AppExecutors.executors.executeBackground(new AddPointsTask(this, achievementId, amount));
    }

    /** Same as {@link #increment(AchievementId, int)}. */
    public final void track(AchievementId achievementId, int amount) {
        increment(achievementId, amount);
    }

    /** Saves the changed counter (id) with the rest of the store. */
    public final void persist(int id) {
        flush();
    }

    /**
     * Schedules a write of the store to the database on the main thread: a request while one is
     * pending joins it, and one soon after the last write waits out the interval.
     */
    public final void flush() {
        ConfigTask task = this.saveTask;
        synchronized (task.lock) {
            // The pending write saves the whole store when it runs, so this change is included.
            if (task.pending) {
                return;
            }
            task.pending = true;
        }
        // elapsedRealtime does not follow wall-clock changes, so setting the clock cannot move the
        // delay.
        long sinceLast = SystemClock.elapsedRealtime() - task.timestamp;
        // Last write 10 s ago gives a 20000 ms delay, 40 s ago gives 0, and a timestamp of 0
        // (never written) runs at once.
        long delay = task.timestamp == 0 ? 0 : Math.max(0L, SAVE_INTERVAL_MS - sinceLast);
        ConfigTask.MAIN_HANDLER.postDelayed(task.postAction, delay);
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** Setting busy starts a refresh from the server in the background; busy is cleared when it ends. */
    public final void setBusy(boolean busy) {
        this.busy = busy;
        if (busy) {
            AppExecutors.executors.executeBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        refreshFromServer();
                    } finally {
                        // Cleared in finally, so a refresh that throws does not stop later ones
                        // from starting.
                        ActivityAnalytics.this.busy = false;
                    }
                }
            });
        }
    }

    /**
     * Reads the signed-in user's profile with its stats and applies them to the counters (see
     * CounterUpdateTask). Nothing happens when nobody is signed in or the request fails.
     */
    public final void refreshFromServer() {
        SessionStore session = ((SessionManager) AppHelper.getInstance(this.context)).getSessionStore();
        String userName = session.getLoginToken();
        if (!session.isAuthenticated() || userName == null) {
            return;
        }
        UserProfileResult result = ReviewGate.getSessionManager(this.context).requestProfile(userName, true);
        // On failure the timer is not touched, so the next loadStats tries again.
        if (!result.isValid() || result.profile.stats == null) {
            return;
        }
        ArrayList<Pair<Integer, Float>> values = result.profile.stats;
        // Runs on the current thread, which is the background one when started by setBusy.
        new CounterUpdateTask(this, getStats(), new JSONArray(), values, null).run();
        // The timer moves only after the values were applied; apply writes it asynchronously.
        this.lastUpdate.touch(false);
    }

    /** A new user signed in: the stats start over and are read from the server. */
    @Override
    public final void onSessionStarted() {
        AppExecutors.executors.postToHandler(new StatsRefreshTask(this, 0));
    }

    @Override
    public final void onSessionEnded() {
        // Signing out runs the same task as signing in.
        AppExecutors.executors.postToHandler(new StatsRefreshTask(this, 0));
    }

    /** New tokens for the same user: the stats stay. */
    @Override
    public final void onSessionUpdated() {
    }

    @Override
    public final void onSessionChanged() {
        AppExecutors.executors.postToHandler(new StatsRefreshTask(this, 0));
    }
}
