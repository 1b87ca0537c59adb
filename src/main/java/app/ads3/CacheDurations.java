/*
 * Holds shared millisecond durations computed with TimeUnit: one day is 86400000 and two hours is
 * 7200000.
 */
package app.ads3;

import java.util.concurrent.TimeUnit;

/**
 * Duration constants in milliseconds.
 */
public abstract class CacheDurations {
    public static final long DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long TWO_HOURS_MILLIS = TimeUnit.HOURS.toMillis(2);
}
