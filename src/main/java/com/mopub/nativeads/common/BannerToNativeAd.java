/*
 * Wraps a banner-style view so it can be reported through the native ad listener: notifyAdLoaded
 * stores the view and reports success, notifyAdLoadFailed reports no fill, and destroy hands the
 * stored view to the DestroyListener for disposal.
 */
package com.mopub.nativeads.common;

import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;

public class BannerToNativeAd<T extends View> extends GeckoBaseNativeAd {
    public interface DestroyListener<T> {
        void onDestroy(T view);
    }

    private CustomEventNative.CustomEventNativeListener listener;
    private DestroyListener<T> destroyListener;

    private T bannerView;


    public BannerToNativeAd(CustomEventNative.CustomEventNativeListener listener, DestroyListener<T> destroyListener) {
        this.destroyListener = destroyListener;
        this.listener = listener;
    }

    public T getBannerView() {
        return bannerView;
    }

    /**
     * The view is stored before the listener runs, so getBannerView already returns it inside
     * onNativeAdLoaded.
     */
    public void notifyAdLoaded(T adView) {
        bannerView = adView;

        if (listener != null) {
            listener.onNativeAdLoaded(this);
        }
    }

    public void notifyAdLoadFailed() {
        if (listener != null) {
            listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
        }
    }



    /**
     * Does not call super, so no impression tracker is given the container.
     */
    @Override
    public void prepare(View container) {
    }

    @Override
    public void clear(View container) {
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Returning early when no view was loaded means the DestroyListener runs only after a
        // successful load.
        if (bannerView == null) {
            return;
        }

        if (destroyListener != null) {
            destroyListener.onDestroy(bannerView);
            destroyListener = null;
        }

        bannerView = null;
    }
}
