/*
 * Serves NativeAd instances. getCost prefers the ad's own positive price. show records the ad data
 * with the tracker, then hands the ad to a new AdView2, and release destroys that view. The nested
 * Factory builds handlers that share one AdContext and claims only NativeAd ads.
 */
package com.tappx.ads;

import android.content.Context;

public final class ActivityAdHandler extends AdHandler {

    public ActivityAdHandler(AdContext adContext) {
        super(adContext);
    }

    private AdView2 presenter;

    @Override
    public long getCost(Ad ad) {
        // Throws ClassCastException for any ad that is not a NativeAd; the same holds for show.
        return getCostOf((NativeAd) ad);
    }

    @Override
    public void show(Context context, HandlerListener listener, Ad ad) {
        showAd(context, listener, (NativeAd) ad);
    }

    @Override
    public void release() {
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = null;
    }

    public void showAd(Context context, HandlerListener listener, NativeAd ad) {
        getTracker().track(ad.getAdData());
        presenter = new AdView2(context);
        presenter.show(ad, listener);
    }

    public long getCostOf(NativeAd ad) {
        int price = ad.getPrice();
        if (price > 0)
            return price;
        // Calls super.getCost, because this class's getCost routes back here and would recurse. A
        // price of 0 or below, e.g. 0, falls back to the base cost.
        return super.getCost(ad);
    }

    public static final class Factory implements AdHandler.HandlerFactory {
        public Factory(AdContext factoryIndex) {
            this.params = factoryIndex;
        }

        private final AdContext params;

        /**
         * Creates a new handler that will be used to serve ad.
         *
         * @return the new handler.
         */
        @Override
        public AdHandler create() {
            return new ActivityAdHandler(params);
        }

        @Override
        public boolean supports(Ad ad) {
            return ad instanceof NativeAd;
        }
    }
}
