// Stand-in for the Tappx SDK (not available here): an interstitial that never loads (onInterstitialLoadFailed(NO_FILL) on the main looper) and never shows.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TappxInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object listener;

    public TappxInterstitial(Context context, String appKey) {
    }

    /**
     * The app passes its own callback object here; it is told of the failed load only if it
     * implements TappxInterstitialListener.
     */
    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Object target = listener;
                if (target instanceof TappxInterstitialListener) {
                    ((TappxInterstitialListener) target).onInterstitialLoadFailed(TappxInterstitial.this, TappxAdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Always false here; the Tappx interstitial returns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    /** Never shows anything. */
    public void show() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
