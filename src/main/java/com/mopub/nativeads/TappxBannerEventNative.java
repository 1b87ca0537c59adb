/*
 * Loads a Tappx banner and wraps it as a MoPub native ad through BannerToNativeAd, with this class
 * as the banner listener. loadNativeAd logs the request and rejects a null or empty app_key with a
 * configuration error. Otherwise it maps the size string, builds the banner and loads it with a
 * request marked as mediated by "mopub" and with test ads off. Load, failure and click reach the
 * wrapper only while nativeAd is set, since the destroy hook clears it after destroying the
 * banner.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.util.Log;

import com.mopub.AdSize;
import com.mopub.AdSizeMapper;
import com.mopub.nativeads.common.BannerToNativeAd;
import com.zalvarex.mediation.networks.mopub.NetworkEventLogger;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

import java.util.Map;

public class TappxBannerEventNative extends CustomEventNative implements TappxBannerListener {

    public static final String SIZE = "size";
    private static final String APP_KEY = "app_key";

    private TappxBanner banner;
    BannerToNativeAd<TappxBanner> nativeAd;

    @Override
    protected void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener, Map<String, Object> map, Map<String, String> stringStringMap) {
        this.nativeAd = new BannerToNativeAd<>(customEventNativeListener, new BannerToNativeAd.DestroyListener<TappxBanner>() {
            @Override
            public void onDestroy(TappxBanner banner) {
                banner.destroy();
                nativeAd = null;
            }
        });
        NetworkEventLogger.instance().logRequest(11);

        // The key is read without a containsKey check, so an absent key and an empty value fail
        // the same way below.
        String appKey = stringStringMap.get(APP_KEY);

        if (appKey == null || appKey.isEmpty())  {
            Log.e("Tappx", "MoPub adapter: invalid app key as server parameter");
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        } else {
            // The ready event is logged only after the app key passes, so a rejected load records
            // the request alone.
            NetworkEventLogger.instance().logReady(11);

            String size = stringStringMap.get(SIZE);
            TappxBanner.AdSize adSize = new SizeMapper().mapSize(size);

            banner = new TappxBanner(context, appKey);
            banner.setListener(this);
            banner.setAdSize(adSize);

            AdRequest request = new AdRequest()
                    .mediator("mopub")
                    .useTestAds(false);

            banner.loadAd(request);
        }
    }

    @Override
    public void onBannerLoaded(TappxBanner tappxBanner) {
        if (nativeAd != null) {
            // Forwards the banner field created in loadNativeAd to the wrapper as the native ad's
            // view.
            nativeAd.notifyAdLoaded(banner);
        }
    }

    @Override
    public void onBannerLoadFailed(TappxBanner tappxBanner, TappxAdError tappxAdError) {
        if (nativeAd != null) {
            nativeAd.notifyAdLoadFailed();
        }
    }

    @Override
    public void onBannerClicked(TappxBanner tappxBanner) {
        if (nativeAd != null) {
            nativeAd.notifyAdClicked();
        }
    }

    /**
     * Expand and collapse events are not forwarded to MoPub.
     */
    @Override
    public void onBannerExpanded(TappxBanner tappxBanner) {}

    @Override
    public void onBannerCollapsed(TappxBanner tappxBanner) {}

    /**
     * BANNER and LARGE_BANNER both map to 320x50 and LEADERBOARD to 728x90, SMART stays
     * SMART_BANNER, and every other size becomes 300x250.
     */
    private static class SizeMapper extends AdSizeMapper<TappxBanner.AdSize> {

        @Override
        public TappxBanner.AdSize mapSize(AdSize mopubAdSize) {
            switch (mopubAdSize) {
                case BANNER:
                case LARGE_BANNER:
                    return TappxBanner.AdSize.BANNER_320x50;
                case LEADERBOARD:
                    return TappxBanner.AdSize.BANNER_728x90;
                case SMART:
                    return TappxBanner.AdSize.SMART_BANNER;
                default:
                    return TappxBanner.AdSize.BANNER_300x250;
            }
        }
    }

}
