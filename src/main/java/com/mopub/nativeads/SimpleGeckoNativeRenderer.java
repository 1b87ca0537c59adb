/*
 * Reuses BaseGeckoNativeRenderer's rendering with a given ViewBinder; supports accepts only
 * SimpleGeckoStaticNativeAd and rejects any other BaseNativeAd.
 */
package com.mopub.nativeads;

import com.mopub.nativeads.common.SimpleGeckoStaticNativeAd;

public class SimpleGeckoNativeRenderer extends BaseGeckoNativeRenderer<SimpleGeckoStaticNativeAd> {
    public SimpleGeckoNativeRenderer(ViewBinder viewBinder) {
        super(viewBinder);
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof SimpleGeckoStaticNativeAd;
    }
}
