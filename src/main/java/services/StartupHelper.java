/*
 * Records launch facts in a private preferences file once per process: the first launch time, how
 * many launches there have been, and whether the installed version code differs from the one saved
 * last time. getInstance creates the single instance lazily, and the constructor reads the old
 * values, writes the new ones back, then exposes them as final fields.
 */
package services;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Made once when the application starts: records the first launch time, counts launches and
 * notes when the installed version changed since the previous launch.
 */
public final class StartupHelper {
    private static final String PREFS = "startup";
    /**
     * volatile is what makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile StartupHelper instance;

    public final long firstLaunchMillis;
    public final int launchCount;
    public final int versionCode;
    /** True when this launch runs a different version than the previous one (not the first). */
    public final boolean upgraded;

    private StartupHelper(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long first = prefs.getLong("first_launch", 0L);
        // A stored 0 means no earlier launch, so this launch becomes the first.
        if (first == 0L) {
            first = now;
        }
        int count = prefs.getInt("launch_count", 0) + 1;
        int previousVersion = prefs.getInt("version_code", -1);
        int current = currentVersion(context);
        prefs.edit()
                .putLong("first_launch", first)
                .putInt("launch_count", count)
                .putInt("version_code", current)
                .apply();
        this.firstLaunchMillis = first;
        this.launchCount = count;
        this.versionCode = current;
        // -1 means no version was stored yet, so the first launch never counts as an upgrade; for
        // example, a previous 41 with a current 42 gives true.
        this.upgraded = previousVersion != -1 && previousVersion != current;
    }

    public static StartupHelper getInstance(Context context) {
        StartupHelper result = instance;
        if (result == null) {
            synchronized (StartupHelper.class) {
                result = instance;
                if (result == null) {
                    result = new StartupHelper(context.getApplicationContext());
                    instance = result;
                }
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    static int currentVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
