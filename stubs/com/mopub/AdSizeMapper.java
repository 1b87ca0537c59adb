// Stand-in for the MoPub adapter support (not available here): maps a server-extras size string to a network size; unknown or missing sizes give null.
package com.mopub;

import java.util.Locale;

public abstract class AdSizeMapper<T> {
    public abstract T mapSize(AdSize adSize);

    /** Accepts an AdSize name (any case) or a "WxH" string; anything else gives null. */
    public T mapSize(String sizeString) {
        AdSize size = parse(sizeString);
        return size == null ? null : mapSize(size);
    }

    private static AdSize parse(String sizeString) {
        if (sizeString == null) {
            return null;
        }
        String key = sizeString.trim().toUpperCase(Locale.US);
        for (AdSize size : AdSize.values()) {
            if (size.name().equals(key)) {
                return size;
            }
        }
        switch (key) {
            case "320X50":
                return AdSize.BANNER;
            case "320X100":
                return AdSize.LARGE_BANNER;
            case "300X250":
                return AdSize.MEDIUM_RECTANGLE;
            case "728X90":
                return AdSize.LEADERBOARD;
            default:
                return null;
        }
    }
}
