/*
 * Adds to AdEvents a settable Listener that receives load errors and the ad when it is loaded,
 * shown with its View, clicked or closed.
 */
package com.tappx.ads;

import android.view.View;

public interface NativeAdListenerHolder extends com.tappx.ads.AdEvents {

    public interface Listener {

        void onError(LoadError error);

        void onAdLoaded(com.tappx.ads.Ad loadedAd);

        void onAdShown(com.tappx.ads.Ad shown, View view);

        void onAdClicked(com.tappx.ads.Ad clickedAd);

        void onAdClosed(com.tappx.ads.Ad closedAd);
    }

    void setListener(Listener listener);
}
