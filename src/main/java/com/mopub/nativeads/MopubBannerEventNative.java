/*
 * Loads a MoPub banner through CustomMoPubView and hands it to the native pipeline via
 * BannerToNativeAd, with this class acting as the banner listener. loadNativeAd fails with a
 * configuration error when the adUnitID key is absent. Otherwise it turns off auto-refresh, sets
 * the listener and ad unit, and loads once. Load, failure and click are forwarded while nativeAd
 * is set, and expand and collapse are ignored.
 */
package com.mopub.nativeads;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.common.BannerToNativeAd;
import com.zalvarex.mediation.networks.mopub.CustomMoPubView;
import com.zalvarex.mediation.networks.mopub.NetworkEventLogger;

import java.util.Map;

public class MopubBannerEventNative extends CustomEventNative implements MoPubView.BannerAdListener{

  private static final String AD_UNIT_ID_KEY = "adUnitID";

  private MoPubView adView;
  BannerToNativeAd<MoPubView> nativeAd;

  @Override
  protected void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener, Map<String, Object> map, Map<String, String> stringStringMap) {
    this.nativeAd = new BannerToNativeAd<>(customEventNativeListener, new BannerToNativeAd.DestroyListener<MoPubView>() {
      @Override
      public void onDestroy(MoPubView view) {
        // The listener is detached before destroy, so no banner callback reaches this adapter
        // after teardown.
        view.setBannerAdListener(null);
        view.destroy();
        nativeAd = null;
      }
    });
    if (!extrasAreValid(stringStringMap)) {
      customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
    } else {
      String adUnitId = stringStringMap.get(AD_UNIT_ID_KEY);

      NetworkEventLogger.instance().logRequest(4);
      adView = new CustomMoPubView(context);
      // With auto-refresh off the view makes one request per native load, matching a single
      // notifyAdLoaded.
      adView.setAutorefreshEnabled(false);
      adView.setBannerAdListener(this);
      adView.setAdUnitId(adUnitId);
      adView.loadAd();
    }
  }

  private boolean extrasAreValid(Map<String, String> serverExtras) {
    return serverExtras.containsKey(AD_UNIT_ID_KEY);
  }

  @Override
  public void onBannerLoaded(MoPubView moPubView) {
    if (nativeAd != null) {
      // Forwards the view created in loadNativeAd rather than the callback argument.
      nativeAd.notifyAdLoaded(adView);
    }
  }

  @Override
  public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
    if (nativeAd != null) {
      nativeAd.notifyAdLoadFailed();
    }
  }

  @Override
  public void onBannerClicked(MoPubView moPubView) {
    if (nativeAd != null) {
      nativeAd.notifyAdClicked();
    }
  }

  @Override
  public void onBannerExpanded(MoPubView moPubView) {

  }

  @Override
  public void onBannerCollapsed(MoPubView moPubView) {

  }

}
