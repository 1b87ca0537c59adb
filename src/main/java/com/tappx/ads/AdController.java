/*
 * Drives one native ad through an AdPresenter. load stores the ad, listener and request, builds a
 * PresenterConfig from the ad's fields and starts the presenter. The presenter reports back
 * through presenterCallbacks, which forward each event to the stored listener, so load must have
 * set that listener before any callback arrives. pause and destroy act on the current presenter
 * only when one exists.
 */
package com.tappx.ads;

import android.content.Context;

public class AdController {
    private final Context context;

    public AdController(final Context context){
        this.context = context;
    }

    private AdRequest.AdRequestListener listener;
    private AdRequest adRequest;
    private NativeAd adConfig;
    private AdPresenter presenter;

    /**
     * Bridges presenter events to the AdRequestListener. Any presenter failure is reported as
     * LoadError.INTERNAL_ERROR, and onLoaded hands back the AdRequest that was passed to load.
     */
    private Presenter.PresenterCallbacks presenterCallbacks = new Presenter.PresenterCallbacks() {
        @Override
        public void onShown() {
            getListenerOf(AdController.this).onShown();
        }

        @Override
        public void onClicked() {
            getListenerOf(AdController.this).onClicked();
        }

        @Override
        public void onClosed() {
            getListenerOf(AdController.this).onClosed();
        }

        @Override
        public void onFailed() {
            getListenerOf(AdController.this).onError(LoadError.INTERNAL_ERROR);
        }

        @Override
        public void onLoaded() {
            getListenerOf(AdController.this).onLoaded(getRequest(AdController.this));
        }
    };

    /**
     * Each call replaces the stored ad, listener, request and presenter reference. Callbacks are
     * attached before presenter.load, so events raised during loading reach the listener.
     */
    public void load(final NativeAd response, final AdRequest.AdRequestListener listener, final AdRequest request){
        this.adConfig = response;
        this.listener = listener;
        this.adRequest = request;
        presenter = new AdPresenter();
        presenter.setCallbacks(presenterCallbacks);
        // Settings are derived from the ad's raw response and passed along with the other
        // presenter options.
        AdSettings settings = FeedbackViewHolder.create(adConfig.getResponse());
        PresenterConfig presenterConfig = new PresenterConfig()
                .setSkipOffset(adConfig.getSkipOffset())
                .setEndCardUrl(adConfig.getEndCardUrl())
                .setClickUrl(adConfig.getClickUrl())
                .setVideoUrl(adConfig.getVideoUrl())
                .setTracker(adConfig.getTracker())
                .setCloseDelay(adConfig.getCloseDelay())
                .setOrientation(toOrientation(adConfig.getOrientation()))
                .setSkippable(adConfig.isSkippable())
                .setSettings(settings);
        presenter.load(context, adConfig.getFormat(), presenterConfig);
    }
    public void pause(){
        if(presenter != null) presenter.pause();
    }
    /**
     * Clearing the reference turns later pause or destroy calls into no-ops.
     */
    public void destroy(){
        if(presenter != null) presenter.destroy();
        presenter = null;
    }
    /**
     * Maps the ad's numeric orientation: 1 gives PORTRAIT, 2 gives LANDSCAPE, and any other value,
     * e.g. 0 or 3, gives ANY.
     */
    private Orientation toOrientation(int nativeOrientation) {
        switch (nativeOrientation) {
            case 1:
                return Orientation.PORTRAIT;
            case 2:
                return Orientation.LANDSCAPE;
            default:
                return Orientation.ANY;
        }
    }
    public static AdRequest getRequest(AdController controller) {
        return controller.adRequest;
    }
    public static AdRequest.AdRequestListener getListenerOf(AdController controller) {
        return controller.listener;
    }

}
