// Stand-in for Amazon APS (not available here): mediation network identifiers.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    ADMOB,
    MAX,
    IRON_SOURCE,
    OTHER
}
