/*
 * Drives three MoPub interstitial slots, start, menu and comments, from the host activity's
 * lifecycle and from the comments screen. Each slot has its own InterstitialLoader, which holds
 * one pending ad, a status and the ads it has already shown. Before acting, the controller reads
 * the slot's config from the ads manager and asks the policy whether loading or showing is
 * allowed. onResume and onPause open and close a show window on all three loaders, so ads set to
 * show on load wait while the activity is paused. onDestroy releases every ad.
 */
package com.zalvarex.memedroid.ads.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.zalvarex.memedroid.ads.AdsManager;
import com.zalvarex.memedroid.ads.domain.InterstitialAds;
import com.zalvarex.memedroid.ads.policy.InterstitialPolicy;
import com.zalvarex.memedroid.analytics.AnalyticsTracker;

import java.util.HashSet;
import java.util.Set;

public class MasterActivityInterstitialController {
    private final AdsManager adsManager;
    private final InterstitialPolicy interstitialPolicy;
    private final InterstitialLoader startLoader;
    private final InterstitialLoader commentsLoader;
    private final InterstitialLoader menuLoader;

    /**
     * The placement strings tag each loader's shows in analytics. If the same loader were passed
     * twice, it would keep only the last placement.
     */
    MasterActivityInterstitialController(AdsManager adsManager, InterstitialPolicy interstitialPolicy, InterstitialLoader startLoader,
            InterstitialLoader commentsLoader,
            InterstitialLoader menuLoader) {
        this.adsManager = adsManager;
        this.interstitialPolicy = interstitialPolicy;
        this.startLoader = startLoader;
        this.commentsLoader = commentsLoader;
        this.menuLoader = menuLoader;
        this.startLoader.setPlacement("start");
        this.commentsLoader.setPlacement("comments");
        this.menuLoader.setPlacement("menu");
    }

    //region Master activity lifecycle

    public void onStart() {
        showMenuAd();
    }

    /**
     * Loads first and then opens the window. If the start ad finished loading while paused,
     * startLoad skips it as LOADED and setReadyToShow(true) shows it.
     */
    public void onResume() {
        loadStartAd();
        setShowAllowed(true);
    }

    public void onPause() {
        setShowAllowed(false);
    }

    private void setShowAllowed(boolean v) {
        commentsLoader.setReadyToShow(v);
        menuLoader.setReadyToShow(v);
        startLoader.setReadyToShow(v);
    }

    //endregion

    //region APP Start Ad

    private void loadStartAd() {
        final InterstitialAds.AdSlotConfig adConfig = adsManager.getAdsConfig().getInterstitialAds().getAppStartAd();
        if (this.interstitialPolicy.isLoadAllowed(adConfig)) {
            this.startLoader.startLoad(adConfig.getAdUnitId(), true);
        }
    }

    //endregion

    //region Menu Ad

    public void onStop() {
        showMenuAdIfReady();
    }

    /**
     * Only preloads, with no auto-show. Menu slots configured to show on load are skipped here and
     * loaded from onStop instead.
     */
    private void showMenuAd() {
        final InterstitialAds.AdSlotConfig adConfig = adsManager.getAdsConfig().getInterstitialAds().getMenuAd();

        //show menu ad only when disappers.
        if (adConfig.isShowWhenLoaded()) {
            return;
        }

        if (this.interstitialPolicy.isLoadAllowed(adConfig)) {
            this.menuLoader.loadAd(adConfig.getAdUnitId());
        }
    }

    /**
     * Right after a show is queued, the status is still LOADED until the post sets SHOWN 80 ms
     * later. The follow-up load is therefore ignored, and it acts only when the loader is NONE or
     * SHOWN.
     */
    private void showMenuAdIfReady() {
        final InterstitialAds.AdSlotConfig adConfig = adsManager.getAdsConfig().getInterstitialAds().getMenuAd();

        if (this.menuLoader.isAdReady() && this.interstitialPolicy.isShowAllowed(adConfig)) {
            this.menuLoader.showIfReady();
        }

        if (this.interstitialPolicy.isLoadAllowed(adConfig)) {
            this.menuLoader.startLoad(adConfig.getAdUnitId(), adConfig.isShowWhenLoaded());
        }
    }

    //endregion

    //region Comments Interstitial Ad

    public void onCommentsLoading() {
        loadCommentsAd();
    }

    public void onCommentsShown() {
        showCommentsAd();
    }

    /**
     * Preloads while comments load so the ad can be ready by onCommentsShown. Nothing reloads
     * after a show until the next onCommentsLoading.
     */
    private void loadCommentsAd() {
        final InterstitialAds.AdSlotConfig adConfig = adsManager.getAdsConfig().getInterstitialAds().getCommentsAd();
        if (this.interstitialPolicy.isLoadAllowed(adConfig)) {
            this.commentsLoader.loadAd(adConfig.getAdUnitId());
        }
    }

    private void showCommentsAd() {
        final InterstitialAds.AdSlotConfig adConfig = adsManager.getAdsConfig().getInterstitialAds().getCommentsAd();
        if (this.commentsLoader.isAdReady() && this.interstitialPolicy.isShowAllowed(adConfig)) {
            this.commentsLoader.showIfReady();
        }
    }

    //endregion

    public void onDestroy() {
        this.commentsLoader.destroyAll();
        this.menuLoader.destroyAll();
        this.startLoader.destroyAll();
    }

    /**
     * Wraps one placement's MoPubInterstitial in a NONE, LOADING, LOADED, SHOWN cycle. A shown ad
     * moves to shownAds and the slot is cleared, so the next startLoad builds a fresh
     * interstitial.
     */
    static class InterstitialLoader {
        private enum InterstitialStatus {
            NONE, LOADING, LOADED, SHOWN
        }
        private final Activity activity;
        private final InterstitialPolicy adsPolicy;
        private final AnalyticsTracker analytics;
        private InterstitialStatus status = InterstitialStatus.NONE;
        private MoPubInterstitial interstitial;
        private boolean showWhenLoaded;
        /**
         * This handler is static, so all loaders share one handler bound to the main looper.
         */
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());
        private Set<MoPubInterstitial> shownAds = new HashSet<>();
        private boolean readyToShow;
        private String placement = "none";

        InterstitialLoader(Activity activity, InterstitialPolicy adsPolicy, AnalyticsTracker analytics) {
            this.activity = activity;
            this.adsPolicy = adsPolicy;
            this.analytics = analytics;
        }

        public void setPlacement(String placement) {
            this.placement = placement;
        }

        public void loadAd(String adId) {
            startLoad(adId, false);
        }

        /**
         * Ignored while LOADING or LOADED, including its showWhenLoaded flag, so a pending ad is
         * never replaced. The listener is set before load so that no callback is missed.
         */
        public void startLoad(String adId, boolean showWhenLoaded) {
            if (status == InterstitialStatus.LOADING || status == InterstitialStatus.LOADED) {
                return;
            }

            status = InterstitialStatus.LOADING;
            interstitial = new MoPubInterstitial(this.activity, adId);
            interstitial.setInterstitialAdListener(adListener);
            this.showWhenLoaded = showWhenLoaded;
            interstitial.load();
        }

        private MoPubInterstitial.InterstitialAdListener adListener = new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                status = InterstitialStatus.LOADED;
                // An auto-show ad that loads while the activity is paused stays loaded until
                // showing is allowed again.
                if (showWhenLoaded && readyToShow) {
                    showIfReady();
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // Returns to NONE so the next startLoad can retry, and destroys the failed ad.
                status = InterstitialStatus.NONE;
                destroyLoadingAd();
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {

            }
        };

        public boolean isAdReady() {
            return interstitial != null && interstitial.isReady();
        }

        /**
         * Returns true once a show is queued, not once it happens. The delayed run checks
         * readiness again because two quick calls queue two posts, and the second must find the
         * slot already cleared.
         */
        public boolean showIfReady() {
            if (isAdReady()) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdReady()) {
                            return;
                        }
                        interstitial.show();
                        shownAds.add(interstitial);
                        interstitial = null;
                        status = InterstitialStatus.SHOWN;
                        adsPolicy.onInterstitialShown();
                        analytics.trackInterstitialShown(placement);
                    }
                }, 80);
                return true;
            }
            return false;
        }

        public void setReadyToShow(boolean readyToShow) {
            this.readyToShow = readyToShow;
            if (readyToShow && showWhenLoaded && status == InterstitialStatus.LOADED) {
                showIfReady();
            }
        }

        public void destroyAll() {
            destroyLoadingAd();
            destroyShownAds();
        }

        private void destroyShownAds() {
            for (MoPubInterstitial interstitial : shownAds) {
                interstitial.destroy();
            }
            shownAds.clear();
        }

        private void destroyLoadingAd() {
            if (interstitial != null) {
                interstitial.destroy();
                interstitial = null;
            }
        }
    }

}
