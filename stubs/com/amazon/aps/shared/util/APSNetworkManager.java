// Stand-in for Amazon APS (not available here): APS analytics network manager; nothing is sent (no network).
package com.amazon.aps.shared.util;

import com.amazon.aps.shared.analytics.APSEvent;

public final class APSNetworkManager {
    /** Minified "send event" task: dropped. */
    public static void a(APSNetworkManager manager, APSEvent event) {
    }
}
