/*
 * Mutable session settings whose start and end times default to the CacheDurations day and
 * two-hour spans, starting disabled with no recorded update.
 */
package app.config2;

import app.ads3.CacheDurations;

/** Holds configuration values */
public final class SessionConfig {
    public String apiKey = "YOUR_API_KEY";
    public long lastUpdate = 0L;
    public long startTime = CacheDurations.DAY_MILLIS;
    public long endTime = CacheDurations.TWO_HOURS_MILLIS;
    public float ratio = 0f;
    public boolean enabled = false;
}
