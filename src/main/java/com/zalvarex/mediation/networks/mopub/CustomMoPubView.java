/*
 * Delays ad loading until MopubInitializationHelper reports that the MoPub SDK is ready. loadAd
 * only registers a callback. When the callback fires, the real load runs unless destroy has
 * already been called, so a view torn down while waiting never loads an ad.
 */
package com.zalvarex.mediation.networks.mopub;

import android.content.Context;
import android.util.AttributeSet;

import com.mopub.mobileads.MoPubView;

public class CustomMoPubView extends MoPubView {


    private boolean destroyed = false;

    public CustomMoPubView(Context context) {
        super(context);
    }

    public CustomMoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadAd() {
        MopubInitializationHelper.getInstance().addCallback(new MopubInitializationHelper.InitializationCallback() {
            @Override
            public void onReady() {
                loadAdIfActive();
            }
        });
    }

    private void loadAdIfActive() {
        if (destroyed) {
            return;
        }
        super.loadAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyed = true;
    }
}
