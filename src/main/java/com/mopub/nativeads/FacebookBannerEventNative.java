/*
 * Loads a Facebook Audience Network banner and exposes it to MoPub as a native ad through
 * BannerToNativeAd. loadNativeAd needs a non-empty placement id and a non-null mapped size,
 * otherwise it fails at once with a configuration error. On success it creates the AdView with
 * auto-refresh turned off and starts a single load. The class itself listens to the banner,
 * forwarding load, error and click events to the wrapper, and each forward is skipped once the
 * destroy hook has cleared nativeAd.
 */
package com.mopub.nativeads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mopub.AdSizeMapper;
import com.mopub.nativeads.common.BannerToNativeAd;
import com.zalvarex.mediation.networks.mopub.NetworkEventLogger;

import java.util.Map;

public class FacebookBannerEventNative extends CustomEventNative implements AdListener {

  public static final String PLACEMENT_ID_KEY = "placement_id";
  private static final String KEY_SIZE = "size";

  private AdView mFacebookBanner;
  BannerToNativeAd<AdView> nativeAd;

  @Override
  protected void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener, Map<String, Object> map, Map<String, String> stringStringMap) {
    // The wrapper exists before validation, so every listener callback below can reach it; its
    // destroy hook destroys the AdView and clears nativeAd.
    this.nativeAd = new BannerToNativeAd<>(customEventNativeListener, new BannerToNativeAd.DestroyListener<AdView>() {
      @Override
      public void onDestroy(AdView view) {
        view.destroy();
        nativeAd = null;
      }
    });
    if (serverExtrasAreValid(stringStringMap)) {
      final String placementId = stringStringMap.get(PLACEMENT_ID_KEY);
      AdSize fbSize = new SizeMapper().mapSize(stringStringMap.get(KEY_SIZE));
      // A null size stops the load with a configuration error before any view is created.
      if (fbSize == null) {
        customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        return;
      }
      NetworkEventLogger.instance().logReady(5);

      // set the AdView for the Facebook Banner Ad
      mFacebookBanner = new AdView(context, placementId, fbSize);
      mFacebookBanner.setAdListener(this);
      // With auto-refresh off the view loads only once, so one onAdLoaded maps to one native ad.
      mFacebookBanner.disableAutoRefresh();

      // request an ad for the Facebook Banner Ad
      mFacebookBanner.loadAd();
    } else {
      customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
    }

  }


  /**
   * Impressions are not forwarded; only load, error and click reach the wrapper.
   */
  @Override
  public void onLoggingImpression(Ad ad) {}

  @Override
  public void onAdLoaded(Ad ad) {
    if (nativeAd != null) {
      nativeAd.notifyAdLoaded(mFacebookBanner);
    }
  }

  @Override
  public void onError(Ad ad, AdError error) {
    if (nativeAd != null) {
      nativeAd.notifyAdLoadFailed();
    }
  }

  @Override
  public void onAdClicked(Ad ad) {
    if (nativeAd != null) {
      nativeAd.notifyAdClicked();
    }
  }


  /**
   * Checks whether the server extras are valid.
   *
   * @param serverExtras the server extras.
   * @return true if the server extras are valid; false otherwise.
   */
  private boolean serverExtrasAreValid(final Map<String, String> serverExtras) {
    final String placementId = serverExtras.get(PLACEMENT_ID_KEY);

    // A missing key and an empty placement id both fail validation.
    return (placementId != null && placementId.length() > 0);    }

  /**
   * Checks whether the local extras are valid.
   *
   * @param localExtras the local extras.
   * @return true if the local extras are valid; false otherwise.
   */
  private boolean localExtrasAreValid(final Map<String, Object> localExtras) {
    return localExtras.get("com_mopub_ad_width") instanceof Integer &&
            localExtras.get("com_mopub_ad_height") instanceof Integer;
  }

  /**
   * BANNER and LARGE_BANNER both map to the 50-high banner and LEADERBOARD to the 90-high one;
   * anything else, SMART included, falls to the 250-high rectangle.
   */
  private static class SizeMapper extends AdSizeMapper<AdSize> {

    @Override
    public AdSize mapSize(com.mopub.AdSize mopubAdSize) {
      switch (mopubAdSize) {
        case BANNER:
        case LARGE_BANNER:
          return AdSize.BANNER_HEIGHT_50;
        case LEADERBOARD:
          return AdSize.BANNER_HEIGHT_90;
        default:
          return AdSize.RECTANGLE_HEIGHT_250;
      }
    }
  }
}
