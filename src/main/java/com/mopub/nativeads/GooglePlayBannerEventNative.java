/*
 * Loads a Google Mobile Ads banner and hands it to MoPub's native pipeline through
 * BannerToNativeAd. loadNativeAd creates the wrapper, fails with a configuration error when the
 * adUnitID key is absent, and otherwise sets up an AdView with the mapped size and a request
 * tagged with a MoPub request agent. A missing Play services class during loadAd is turned into a
 * no-fill failure. The inner listener forwards load, failure and open-as-click to the wrapper
 * while nativeAd is still set.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.AdSizeMapper;
import com.mopub.nativeads.common.BannerToNativeAd;
import com.zalvarex.mediation.networks.mopub.NetworkEventLogger;

import java.util.Map;

public class GooglePlayBannerEventNative extends CustomEventNative {

  private static final String AD_UNIT_ID_KEY = "adUnitID";
  private static final String KEY_SIZE = "size";

  private AdView mGoogleAdView;
  BannerToNativeAd<AdView> nativeAd;

  @Override
  protected void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener, Map<String, Object> map, Map<String, String> stringStringMap) {
    // Set up before validation so callbacks always find the wrapper; the destroy hook destroys the
    // AdView and nulls nativeAd.
    this.nativeAd = new BannerToNativeAd<>(customEventNativeListener, new BannerToNativeAd.DestroyListener<AdView>() {
      @Override
      public void onDestroy(AdView view) {
        view.destroy();
        nativeAd = null;
      }
    });
    // Only key presence is checked, so an empty ad unit id still goes to the SDK.
    if (!extrasAreValid(stringStringMap)) {
      customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
    } else {
      String adUnitId = stringStringMap.get(AD_UNIT_ID_KEY);
      String sizeString = stringStringMap.get(KEY_SIZE);

      NetworkEventLogger.instance().logRequest(1);
      mGoogleAdView = new AdView(context);
      mGoogleAdView.setAdListener(new AdViewListener());
      mGoogleAdView.setAdUnitId(adUnitId);
      mGoogleAdView.setAdSize(new SizeMapper().mapSize(sizeString));
      AdRequest request = new AdRequest.Builder().setRequestAgent("MoPub")
              .build();
      // If the Play services classes are absent at run time, loadAd throws NoClassDefFoundError;
      // catching it reports a no-fill to MoPub instead of letting the error escape loadNativeAd.
      try {
        mGoogleAdView.loadAd(request);
      } catch (NoClassDefFoundError e) {
        customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
      }
    }
  }

  private boolean extrasAreValid(Map<String, String> serverExtras) {
    return serverExtras.containsKey(AD_UNIT_ID_KEY);
  }


  /**
   * Uses the outer nativeAd and mGoogleAdView fields, so a late callback after destroy sees
   * nativeAd as null and does nothing.
   */
  private class AdViewListener extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {
      Log.d("MoPub", "Google Play Services banner ad failed to load.");
      if (nativeAd != null) {
        nativeAd.notifyAdLoadFailed();
      }
    }

    @Override
    public void onAdLoaded() {
      // Let Mopub know about success.
      Log.d("MoPub", "Google Play Services banner ad loaded successfully. Showing ad...");
      if (nativeAd != null) {
        nativeAd.notifyAdLoaded(mGoogleAdView);
      }
    }

    @Override
    public void onAdClosed() {}

    @Override
    public void onAdLeftApplication() { }

    @Override
    public void onAdOpened() {
      Log.d("MoPub", "Google Play Services banner ad clicked.");
      if (nativeAd != null) {
        nativeAd.notifyAdClicked();
      }
    }
  }

  /**
   * Same table as the DoubleClick adapter: listed sizes map one-to-one, SMART becomes
   * SMART_BANNER, and anything else becomes MEDIUM_RECTANGLE.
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

}
