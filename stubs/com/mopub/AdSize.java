// Stand-in for the MoPub adapter support (not available here): banner sizes named in server extras, mapped per network by AdSizeMapper.
package com.mopub;

public enum AdSize {
    BANNER,
    LARGE_BANNER,
    MEDIUM_RECTANGLE,
    LEADERBOARD,
    SMART
}
