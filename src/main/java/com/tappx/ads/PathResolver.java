/*
 * Maps a key to a URL. A key found in the cache gets AdConstants.getEndpointUrl(key); otherwise
 * the CDN URL is appended to a builder made from the config URL.
 */
package com.tappx.ads;

import com.tappx.ads.Helpers.CommonUtils;

public class PathResolver {

    private final Cache cache;

    public PathResolver(Cache cache) {
        this.cache = cache;
    }

    public String resolveKey(String key) {
        Object cachedValue = cache.get(key);
        if (cachedValue == null) {
            StringBuilder builder = CommonUtils.newBuilderFrom(getDeviceId());
            return builder.append(AdConstants.getCdnUrl()).toString();
        } else {
            return AdConstants.getEndpointUrl(key);
        }
    }

    private String getDeviceId() {
        return AdConstants.getConfigUrl();
    }
}
