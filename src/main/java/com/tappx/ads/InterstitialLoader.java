/*
 * Loads an interstitial ad through an AdController and forwards its ready or failed result to the
 * caller's listener. load creates the controller, wires a listener that relays only onFailed and
 * onReady, starts the load, and registers the controller in the shared cache under the request id.
 * destroyAd later looks up the last recorded id in that cache and destroys its controller.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.View;

public class InterstitialLoader {

    /**
     * Id of the most recent load that reached the controller; zero means none, so destroyAd then
     * does nothing.
     */
    private int requestId;

    private InterstitialCache interstitialCache;

    public InterstitialLoader() {
        // The no-argument constructor uses the shared cache instance.
        this(InterstitialCache.getInstance());
    }

    public InterstitialLoader(InterstitialCache interstitialCache) {
        this.interstitialCache = interstitialCache;
    }

    public void load(int requestId, InterstitialAd interstitial, Context context, String appId, final InterstitialAd.Listener listener, RequestConfig config) {
        // With the skip flag set the listener is told ready at once, and no controller or cache
        // entry is created, so requestId keeps its previous value.
        if (SdkFlags.skipAdLoad) {
            listener.onReady();
            return;
        }
        this.requestId = requestId;

        AdController interstitialAd = AdControllerFactory.create(context, appId);
        interstitialAd.setListener(new AdController.Listener() {
            @Override
            public void onStopped() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onReady(View v) {
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onVideoStateChanged(boolean hasVideo) {

            }

            @Override
            public void onClicked() {

            }
        });
        interstitialAd.load(AdFormat.INTERSTITIAL, appId, new AdController.Options().setParameters(config.getParameters()));
        // The entry is cached only after load has been started, so a callback fired synchronously
        // inside load runs before the entry exists.
        interstitialCache.put(requestId, interstitial, interstitialAd);
    }

    public void destroyAd() {
        if (requestId == 0) return;
        InterstitialCache.Entry entry = interstitialCache.get(requestId);
        // No cached entry for the id leaves nothing to destroy.
        if (entry == null)
            return;
        entry.getController().destroy();
    }

}
