// Stand-in for Google Mobile Ads (not available here): interstitial load outcome; no-ops to override (only the failure is ever called).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    /** Receives the loaded InterstitialAd (typed Object, as the caller overrides it). */
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
