// Stand-in for Amazon APS (not available here): an interstitial that never loads (fetch ends in onAdFailed on the main looper) and never shows.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class DTBAdInterstitial {
    private final DTBAdInterstitialListener listener;

    public DTBAdInterstitial(Activity activity, DTBAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(null);
            }
        });
    }

    /** Never shows anything. */
    public void show() {
    }
}
