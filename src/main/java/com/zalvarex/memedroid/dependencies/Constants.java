/*
 * Holds the app store target, fixed to GOOGLE_PLAY by defaultAppStoreConfig when the class is
 * initialised.
 */
package com.zalvarex.memedroid.dependencies;

/**
 * Project-wide configuration.
 */
public class Constants {

    public static final AppStoreConfig appStoreConfig = defaultAppStoreConfig();

    private static AppStoreConfig defaultAppStoreConfig() {
        return AppStoreConfig.GOOGLE_PLAY;
    }

    public static enum AppStoreConfig {
        GOOGLE_PLAY,
        AMAZON,
        NOKIA
    }

}
