package com.zalvarex.mediation.networks.inneractive;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

/**
 * Initializes the Inneractive SDK with the app id the ads configuration gives, once per app id,
 * before its banner spots are requested.
 */
public final class SdkInitializer {
    private static String initializedAppId;

    private SdkInitializer() {
    }

    public static synchronized void initialize(Context context, String appId) {
        // A null id is ignored and a repeated id does nothing. A different id initializes the SDK
        // again and becomes the one remembered.
        if (appId != null && !appId.equals(initializedAppId)) {
            // Passes the application context, never the caller's own.
            InneractiveAdManager.initialize(context.getApplicationContext(), appId);
            initializedAppId = appId;
        }
    }
}
