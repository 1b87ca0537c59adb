/*
 * Shared SDK constants: a request timeout, a cache lifetime, per-format timeouts in milliseconds,
 * an overlay colour, and several encoded strings. The encoded strings are private and reachable
 * only through getters that pass them to StringDecoder.decode. Nothing decoded is kept, so every
 * getter call decodes again. formatEndpoint decodes a template and substitutes the given endpoint
 * into it.
 */
package com.tappx.ads;

import android.graphics.Color;

import java.util.concurrent.TimeUnit;

public abstract class AdConstants {

    /**
     * 10 seconds converted through TimeUnit, i.e. 10000 ms.
     */
    public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10L);

    private static final String ENCODED_PRIMARY = "L6AMiu9M3Gzzgb1DcC9zrDR9fhKqyqubFhk/uJfuERU";

    private static final String ENCODED_SECONDARY = "1YOY5Rt0XsvTgffyYERBs4OZnMp++K/Jm0S7KmQTqYs";

    /**
     * Decodes on every call; the stored constant itself is never exposed.
     */
    public static String getPrimaryValue() {
        return StringDecoder.decode(ENCODED_PRIMARY);
    }

    public static String getSecondaryValue() {
        return StringDecoder.decode(ENCODED_SECONDARY);
    }

    private static final String ENCODED_TERTIARY = "1YOY5Rt0XsvTgffyYERBs/9Q8P9JjeY56Zh7AIAZRFWxPR/PBPbq9Y+kQ6cgMGag";

    public static String getTertiaryValue() {
        return StringDecoder.decode(ENCODED_TERTIARY);
    }

    /**
     * ARGB black with alpha 0xAA (170 of 255), so roughly two-thirds opaque.
     */
    public static final int OVERLAY_COLOR = Color.parseColor("#AA000000");

    private static final String ENCODED_QUATERNARY = "syvFyRTjmbidu/AgD0s++g";

    public static String getQuaternaryValue() {
        return StringDecoder.decode(ENCODED_QUATERNARY);
    }

    private static final String ENCODED_ENDPOINT_TEMPLATE = "oWw3bXAMXvfno7kJU1dfWX6XbGBXwmrLEKmluwLAF38iQKptCHqHCNH/PrnLk/My";

    // Decodes the template and fills in its %%ENDPOINT%% placeholder
    public static String formatEndpoint(final String endpoint) {
        // replaceFirst treats its first argument as a regex and endpoint as a replacement string.
        // Only the first placeholder is substituted, and a '$' or backslash inside endpoint is
        // interpreted rather than copied literally.
        return StringDecoder.decode(ENCODED_ENDPOINT_TEMPLATE).replaceFirst("%%ENDPOINT%%", endpoint);
    }

    /**
     * 5 minutes, i.e. 300000 ms.
     */
    public static final long CACHE_TTL_MS = TimeUnit.MINUTES.toMillis(5);

    /**
     * 12 seconds narrowed to int, i.e. 12000, well inside int range.
     */
    public static final int BANNER_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(12);

    /**
     * Per-format init and max timeouts, each converted from seconds to milliseconds; for example,
     * nativeMaxMs is 300 s = 300000 ms and bannerInitMs is 3 s = 3000 ms.
     */
    public abstract static class Timeouts {

        public static final long bannerInitMs = TimeUnit.SECONDS.toMillis(3);
        public static final long bannerMaxMs = TimeUnit.SECONDS.toMillis(30);

        public static final long interstitialInitMs = TimeUnit.SECONDS.toMillis(3);
        public static final long interstitialMaxMs = TimeUnit.SECONDS.toMillis(30);

        public static final long rewardedInitMs = TimeUnit.SECONDS.toMillis(3);
        public static final long rewardedMaxMs = TimeUnit.SECONDS.toMillis(30);

        public static final long nativeInitMs = TimeUnit.SECONDS.toMillis(20);
        public static final long nativeMaxMs = TimeUnit.SECONDS.toMillis(300);

        public static final long endCardInitMs = TimeUnit.SECONDS.toMillis(60);

        public static final long vastInitMs = TimeUnit.SECONDS.toMillis(20);
        public static final long vastMaxMs = TimeUnit.SECONDS.toMillis(300);

        public static final long mraidInitMs = TimeUnit.SECONDS.toMillis(60);
        public static final long mraidMaxMs = TimeUnit.SECONDS.toMillis(20);

        public static final long videoInitMs = TimeUnit.SECONDS.toMillis(300);
        public static final long videoMaxMs = TimeUnit.SECONDS.toMillis(60);

        public static final long closeDelayMs = TimeUnit.SECONDS.toMillis(60);


    }

}
