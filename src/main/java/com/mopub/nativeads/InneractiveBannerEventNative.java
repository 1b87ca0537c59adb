/*
 * Requests an Inneractive banner spot and delivers it to MoPub as a native ad by binding the
 * loaded banner into a RelativeLayout handed to BannerToNativeAd. loadNativeAd logs the request,
 * initializes the SDK with the app id and then requires a non-empty spot id. It gathers keywords
 * and optional targeting from the local extras: age, gender and zip code. It then replaces any
 * earlier spot and sends the request. The request listener handles success only for the current
 * mBannerSpot: it attaches an events listener that forwards clicks, binds the view and reports the
 * load. Failures go straight to the wrapper.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.mopub.nativeads.common.BannerToNativeAd;
import com.zalvarex.mediation.networks.inneractive.SdkInitializer;
import com.zalvarex.mediation.networks.mopub.NetworkEventLogger;

import java.util.Map;

public class InneractiveBannerEventNative extends CustomEventNative {

    private static final String APP_ID = "appId";
    private static final String PUBLISHER_ID = "publisherId";
    private static final String SPOT_ID = "spotId";

    InneractiveAdSpot mBannerSpot;
    BannerToNativeAd<View> nativeAd;

    @Override
    protected void loadNativeAd(final Context context, final CustomEventNativeListener customEventNativeListener, final Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // The hook receives the wrapping RelativeLayout, not the SDK spot; mBannerSpot itself is
        // destroyed only when a later load replaces it.
        this.nativeAd = new BannerToNativeAd<>(customEventNativeListener, new BannerToNativeAd.DestroyListener<View>() {
            @Override
            public void onDestroy(View view) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = null;
            }
        });
        NetworkEventLogger.instance().logRequest(10);

        // A null server extras map fails with a configuration error; inside a non-null map, appId
        // and spotId may still each be null.
        if (serverExtras != null) {
            // Getting ServerSide Params
            String appID = serverExtras.get(APP_ID);
            String pubID = serverExtras.get(PUBLISHER_ID);
            String spotId = serverExtras.get(SPOT_ID);

            // Server-side keywords win; local keywords are used only when these are null or empty.
            String keywords = serverExtras.get("keywords");

            // SDK Initialization
            SdkInitializer.initialize(context, appID);

            NetworkEventLogger.instance().logReady(10);

            // Initialization and the ready log above run before this check, so they happen even
            // when a missing or empty spot id then fails the load.
            if (TextUtils.isEmpty(spotId)) {
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            } else {
                // Defaults are age 0 with no gender or zip code; they go into the user config
                // unchanged when the local extras lack them.
                int age = 0;
                InneractiveUserConfig.Gender gender = null;
                String zipCode = null;

                // Check for Keywords and Local Extras
                if (localExtras != null) {
                    if (localExtras.containsKey("keywords")) {
                        if (TextUtils.isEmpty(keywords)) {
                            // The local value must be a String, since it is cast directly.
                            keywords = (String) localExtras.get("keywords");
                        }

                    }

                    // Any value whose toString parses as an integer is accepted, so Integer 25 and
                    // "25" both give age 25; an unparsable value such as "abc" is logged and age
                    // stays 0.
                    if (localExtras.containsKey("age")) {
                        try {
                            Object tAge = localExtras.get("age");
                            age = Integer.valueOf(tAge.toString());
                        } catch (NumberFormatException e) {
                            Log.d("IAMediationSampleApp", "IABannerForMopub Invalid Age");
                        }
                    }

                    // Only the exact lowercase strings "m" and "f" set a gender; "M" or "male"
                    // leave it null.
                    if (localExtras.containsKey("gender")) {
                        Object tGender = localExtras.get("gender");
                        String strGender = tGender.toString();
                        if ("m".equals(strGender)) {
                            gender = InneractiveUserConfig.Gender.MALE;
                        } else if ("f".equals(strGender)) {
                            gender = InneractiveUserConfig.Gender.FEMALE;

                        }
                    }

                    // postal_code is read only when the zipCode key is present and its value is
                    // null or empty; a postal_code entry on its own is ignored.
                    if (localExtras.containsKey("zipCode")) {
                        zipCode = (String) localExtras.get("zipCode");
                        if (TextUtils.isEmpty(zipCode)) {
                            String postalCode = (String) localExtras.get("postal_code");
                            if (postalCode != null) {
                                zipCode = postalCode;
                            }
                        }
                    }
                }

                // Releases the spot from an earlier load on this instance so the identity check in
                // the success callback matches only the new spot.
                if (mBannerSpot != null) {
                    mBannerSpot.destroy();
                }

                //Creating and Loading Inneractive Ad Spot
                mBannerSpot = InneractiveAdSpotManager.get().createSpot();
                mBannerSpot.setMediationName(InneractiveMediationName.MOPUB);
                // The banner spot gets an ad view unit controller; on success the spot's selected
                // controller is the one used to bind the view.
                InneractiveAdViewUnitController mController = new InneractiveAdViewUnitController();
                mBannerSpot.addUnitController(mController);

                InneractiveAdRequest request = new InneractiveAdRequest(spotId);
                InneractiveUserConfig userConfig = new InneractiveUserConfig()
                        .setGender(gender)
                        .setZipCode(zipCode)
                        .setAge(age);

                request.setUserParams(userConfig);

                // Keywords are attached only when they are non-empty after the server and local
                // values are merged.
                if (keywords != null && keywords.length() > 0) {
                    request.setKeywords(keywords.toString());
                }


                // The listener is set before requestAd so that no result can arrive without a
                // handler.
                mBannerSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                    @Override
                    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {

                        // A callback for any spot other than the current mBannerSpot, such as one
                        // replaced by a newer load, is logged and dropped.
                        if (inneractiveAdSpot != mBannerSpot) {
                            Log.d("IAMediationSampleApp", "Wrong Banner Spot: Received - " + inneractiveAdSpot + ", Actual - " + mBannerSpot);
                            return;
                        }

                        // The wrapper receives this fresh RelativeLayout as the native ad's view,
                        // not an SDK view, and the banner is bound into it.
                        RelativeLayout mLayout = new RelativeLayout(context);


                        InneractiveAdViewUnitController controller = mBannerSpot.getSelectedUnitController();

                        // Only clicks are forwarded to MoPub; impression, browser, external app,
                        // expand, resize and collapse events are only logged.
                        controller.setEventsListener(new InneractiveAdViewEventsListener() {
                            @Override
                            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                                Log.d("IAMediationSampleApp", "IABannerForMopub - onAdImpression");
                            }

                            // Called when the Inneractive Ad was clicked by the user.
                            @Override
                            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                                Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerClicked");
                                if (nativeAd != null) {
                                    nativeAd.notifyAdClicked();
                                }
                            }

                            // Called when the user is about to return to the application after closing the inner browser.
                            @Override
                            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                                Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveInternalBrowserDismissed");
                            }

                            @Override
                            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                                Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveAdWillOpenExternalApp");
                            }

                            @Override
                            public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {
                                Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerExpanded");
                            }

                            @Override
                            public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {
                                Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerResized");
                            }

                            @Override
                            public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {
                                Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerCollapsed");
                            }

                        });

                        Log.d("IAMediationSampleApp", "IABannerForMopub - inneractiveBannerLoaded");
                        // Binding happens before notifyAdLoaded, so the layout already holds the
                        // banner when MoPub receives it.
                        controller.bindView(mLayout);

                        nativeAd.notifyAdLoaded(mLayout);
                    }

                    @Override
                    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                        // The Inneractive error code is not passed on; the wrapper only learns
                        // that the load failed.
                        nativeAd.notifyAdLoadFailed();
                    }
                });

                mBannerSpot.requestAd(request);
            }
        } else {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        }

    }
}
