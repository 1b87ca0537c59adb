// Stand-in for the MoPub SDK (not available here): base of a native-ad renderer bound to a ViewBinder.
package com.mopub.nativeads;

public abstract class BaseGeckoNativeRenderer<T extends BaseNativeAd> {
    protected final ViewBinder viewBinder;

    public BaseGeckoNativeRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public abstract boolean supports(BaseNativeAd nativeAd);
}
