/*
 * Loads an AdMob interstitial carrying Amazon DTB custom-event extras when an activity attaches,
 * and shows it on finish once an ad is present. The activity is held only as a weak reference, so
 * a pending ad does not keep it alive, and start drops it. Both callbacks are built with this
 * instance; finish shows nothing while interstitial is still null or the activity has been
 * collected.
 */
package ads.dtb;

import android.app.Activity;
import android.os.Bundle;

import app.ads.FullScreenCallback;
import app.ads.InterstitialLoadCallback;
import app.ads3.AdSettings;
import app.lifecycle2.LifecycleComponent;

import com.amazon.admob_adapter.APSAdMobCustomInterstitialEvent;
import com.amazon.device.ads.DTBAdUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;

public final class AdMobInterstitial extends LifecycleComponent {
    public WeakReference activityRef = new WeakReference(null);
    public final String appKey;
    public final String slotId;
    public final String adUnitId;
    public final InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this, 1);
    public final FullScreenCallback eventListener = new FullScreenCallback(this, 1);
    public InterstitialAd interstitial;

    public AdMobInterstitial(AdSettings settings, String appKey, String slotId, String adUnitId) {
        super(settings);
        this.appKey = appKey;
        this.slotId = slotId;
        this.adUnitId = adUnitId;
    }

    @Override
    public final LifecycleComponent copy() {
        // The copy keeps only the configuration, with no activity reference and no loaded ad.
        return new AdMobInterstitial(owner, appKey, slotId, adUnitId);
    }

    @Override
    public final void start() {
        activityRef = new WeakReference(null);
    }

    @Override
    public final void attach(Activity activity) {
        activityRef = new WeakReference(activity);
        // 2 selects the AdMob network in the registry
        DtbRegistry.instance.initialize(activity, appKey, 2);
        // The slot id goes into the extras bundle for the APS custom event, while the AdMob ad
        // unit id is passed separately to load.
        Bundle extras = DTBAdUtil.createAdMobInterstitialRequestBundle(slotId);
        AdRequest request = new AdRequest.Builder()
                .addCustomEventExtrasBundle(APSAdMobCustomInterstitialEvent.class, extras)
                .build();
        InterstitialAd.load(activity, adUnitId, request, loadCallback);
    }

    @Override
    public final void finish() {
        Activity activity = (Activity) activityRef.get();
        // If either check fails, finish does nothing and raises no error.
        if (activity != null && interstitial != null) {
            interstitial.show(activity);
        }
    }
}
