/*
 * Reads ad settings from a map of server extra strings, comparing values case-insensitively
 * against fixed constants; the map itself must not be null.
 */
package com.mopub.nativeads.common;

import com.mopub.nativeads.NativeClickability;

import java.util.Map;

public class MopubServerExtrasParser {
    private static final String KEY_CLICKABLE = "clickable";
    private static final String KEY_TEST_MODE = "test_mode";
    private static final String KEY_ESTIMATE_TARGET_DATA = "est_target";

    private static final String VALUE_CLICKABLE_MAIN_SUBVIEWS = "mainsv";
    private static final String VALUE_CLICKABLE_FULL_VIEW = "full";
    private static final String VALUE_CLICKABLE_CTA = "cta";

    public static final String VALUE_ENABLED = "true";

    /**
     * A missing key gives null, which equalsIgnoreCase treats as no match; for example "FULL"
     * yields FULL_VIEW, while null or "banner" fall back to CTA_VIEW.
     */
    public static NativeClickability getClickability(Map<String, String> serverExtras) {
        String clickable = serverExtras.get(KEY_CLICKABLE);

        if (VALUE_CLICKABLE_MAIN_SUBVIEWS.equalsIgnoreCase(clickable)) {
            return NativeClickability.MAIN_SUBVIEWS;

        } else if (VALUE_CLICKABLE_FULL_VIEW.equalsIgnoreCase(clickable)) {
            return NativeClickability.FULL_VIEW;
        }

        return NativeClickability.CTA_VIEW;
    }

    public static boolean getIsTestMode(Map<String, String> serverExtras) {
        String test = serverExtras.get(KEY_TEST_MODE);
        return VALUE_ENABLED.equalsIgnoreCase(test);
    }


    /**
     * Like getIsTestMode, only the value "true" in any letter case enables it; anything else,
     * including a missing key, returns false.
     */
    public static boolean getSendAverageTargetData(Map<String, String> serverExtras) {
        String sendAverageData = serverExtras.get(KEY_ESTIMATE_TARGET_DATA);
        return VALUE_ENABLED.equalsIgnoreCase(sendAverageData);
    }
}
