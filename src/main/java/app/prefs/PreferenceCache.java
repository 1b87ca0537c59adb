package app.prefs;

/**
 * Holds the {@link PreferenceStore} a feed presenter reads its stored feed settings from, and
 * decides how a cached feed page of a given age is shown again ({@link #format(long)}).
 */
public final class PreferenceCache {
    /** The page is shown as it is. */
    public static final int MODE_SHOW = 1;
    /** The page is too old: it is dropped from the cache and not shown. */
    public static final int MODE_DROP = 2;
    /** The page is shown, and the feed's header slides in to offer the newer items. */
    public static final int MODE_SHOW_WITH_HEADER = 3;

    /** Up to this age a cached page counts as current. */
    public static final long FRESH_MILLIS = 5L * 60 * 1000;
    /** Past this age (the one hour other feed caches keep their pages) a page is dropped. */
    public static final long MAX_AGE_MILLIS = 60L * 60 * 1000;

    public final PreferenceStore store;

    public PreferenceCache(PreferenceStore store) {
        this.store = store;
    }

    /**
     * The display mode (a 1-based code for DisplayModeResolver) of a cached page ageMillis old;
     * the caller passes the absolute age.
     */
    public int format(long ageMillis) {
        // Bounds are inclusive: an age of exactly 300000 ms (5 minutes) is still shown as it is,
        // and 300001 ms gets the header.
        if (ageMillis <= FRESH_MILLIS) {
            return MODE_SHOW;
        }
        // Exactly 3600000 ms (one hour) is still shown; anything older is dropped. A negative age
        // would reach MODE_SHOW above, hence the absolute age.
        if (ageMillis <= MAX_AGE_MILLIS) {
            return MODE_SHOW_WITH_HEADER;
        }
        return MODE_DROP;
    }
}
