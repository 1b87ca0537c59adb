// Stand-in for Amazon APS (not available here): bid helpers; there are no bids, so they give empty values.
package com.amazon.device.ads;

public final class SDKUtilities {
    private SDKUtilities() {
    }

    public static String getPricePoint(DTBAdResponse response) {
        return "";
    }

    public static String getBidInfo(DTBAdResponse response) {
        return "";
    }
}
