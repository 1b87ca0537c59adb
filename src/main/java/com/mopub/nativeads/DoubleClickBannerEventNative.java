/*
 * Loads a Google DoubleClick publisher banner and passes it to MoPub's native ad pipeline through
 * a BannerToNativeAd wrapper. loadNativeAd builds the wrapper first, then checks the server
 * extras, configures a PublisherAdView from the ad unit id and size string, and starts one
 * request. The inner AdViewListener later reports load, failure and click to that wrapper. The
 * wrapper's destroy hook clears nativeAd, so callbacks that arrive after teardown are skipped by
 * their null checks.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mopub.AdSizeMapper;
import com.mopub.nativeads.common.BannerToNativeAd;
import com.zalvarex.mediation.networks.mopub.NetworkEventLogger;

import java.util.Map;

public class DoubleClickBannerEventNative extends CustomEventNative {

  private static final String KEY_SIZE = "size";
  private static final String KEY_AD_UNIT_ID = "adUnitID";

  private PublisherAdView publisherAdView;
  BannerToNativeAd<PublisherAdView> nativeAd;

  @Override
  protected void loadNativeAd(final Context context, CustomEventNativeListener customEventNativeListener, Map<String, Object> map, Map<String, String> stringStringMap) {
    // The wrapper is created before validation so nativeAd is already set when any listener
    // callback fires; its destroy hook releases the banner view and then drops the reference.
    this.nativeAd = new BannerToNativeAd<>(customEventNativeListener, new BannerToNativeAd.DestroyListener<PublisherAdView>() {
      @Override
      public void onDestroy(PublisherAdView view) {
        view.destroy();
        nativeAd = null;
      }
    });
    // Only the presence of the ad unit key is checked; a missing or empty size value still reaches
    // the size mapper below.
    if (!extrasAreValid(stringStringMap)) {
      customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
    } else {
      String adUnitId = stringStringMap.get(KEY_AD_UNIT_ID);
      String sizeString = stringStringMap.get(KEY_SIZE);

      NetworkEventLogger.instance().logRequest(19);
      publisherAdView = new PublisherAdView(context);
      publisherAdView.setAdListener(new AdViewListener());
      publisherAdView.setAdUnitId(adUnitId);
      publisherAdView.setAdSizes(new SizeMapper().mapSize(sizeString));
      PublisherAdRequest request = new PublisherAdRequest.Builder()
              .addTestDevice("E75B8D3A1C209DE8EDFD2BF6469F068F")
              .build();
      publisherAdView.loadAd(request);
    }
  }

  private boolean extrasAreValid(Map<String, String> serverExtras) {
    return serverExtras.containsKey(KEY_AD_UNIT_ID);
  }

  /**
   * Maps each listed MoPub size to the matching Google size; SMART becomes SMART_BANNER, and any
   * size not listed falls back to MEDIUM_RECTANGLE.
   */
  private static class SizeMapper extends AdSizeMapper<AdSize> {

    @Override
    public AdSize mapSize(com.mopub.AdSize mopubAdSize) {
      switch (mopubAdSize) {
        case BANNER:
          return AdSize.BANNER;
        case LARGE_BANNER:
          return AdSize.LARGE_BANNER;
        case LEADERBOARD:
          return AdSize.LEADERBOARD;
        case SMART:
          return AdSize.SMART_BANNER;
        default:
          return AdSize.MEDIUM_RECTANGLE;
      }
    }
  }

  /**
   * Reads the outer nativeAd and publisherAdView fields, so callbacks act on whatever the last
   * loadNativeAd call set.
   */
  private class AdViewListener extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {
      Log.d("MoPub", "DoubleClick banner ad failed to load.");

      if (nativeAd != null) {
        nativeAd.notifyAdLoadFailed();
      }
    }

    @Override
    public void onAdLoaded() {
      Log.d("MoPub", "DoubleClick banner ad loaded successfully. Showing ad...");

      if (nativeAd != null) {
        nativeAd.notifyAdLoaded(publisherAdView);
      }
    }

    @Override
    public void onAdClosed() {}

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdOpened() {
      // Opening the ad is the event this adapter reports to MoPub as a click.
      Log.d("MoPub", "DoubleClick banner ad clicked.");

      if (nativeAd != null) {
        nativeAd.notifyAdClicked();
      }
    }
  }

}
