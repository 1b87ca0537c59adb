// Stand-in for the MoPub SDK (not available here): base of a mediation adapter that loads one native ad.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventNative {
    protected abstract void loadNativeAd(Context context, CustomEventNativeListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public interface CustomEventNativeListener {
        void onNativeAdLoaded(BaseNativeAd nativeAd);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }
}
