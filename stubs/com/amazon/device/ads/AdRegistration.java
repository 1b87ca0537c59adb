// Stand-in for Amazon APS (not available here): SDK registration; accepts the settings and starts nothing (no network).
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;

    private AdRegistration() {
    }

    /**
     * Ignores appKey and context; the real call starts the SDK.
     */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    }
}
