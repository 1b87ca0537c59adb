// Stand-in for Amazon APS (not available here): MRAID policy choice.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
