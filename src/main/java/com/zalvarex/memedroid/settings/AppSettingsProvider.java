/*
 * Read-only access to feed settings: items per page, infinite scrolling and when videos autoplay.
 */
package com.zalvarex.memedroid.settings;

public interface AppSettingsProvider {

    int getItemsPerPage();

    boolean isInfiniteScrollEnabled();

    AutoPlayVideosConfig getAutoPlayVideosConfig();


    public enum AutoPlayVideosConfig {
        ALWAYS_AUTOPLAY,
        AUTOPLAY_OVER_WIFI,
        NEVER_AUTOPLAY
    }

}
