// Stand-in for the Fyber Marketplace (Inneractive) SDK (not available here): initialisation completes at once.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public final class InneractiveAdManager {
    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String appId) {
    }
}
