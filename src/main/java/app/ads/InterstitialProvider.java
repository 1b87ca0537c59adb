/*
 * Loads and shows one interstitial for the current activity. attach remembers the activity and
 * starts a load whose callback stores the ad in the ad field. finish shows that ad only while the
 * activity is still reachable and an ad has loaded. start forgets the activity, so finish does
 * nothing until the next attach.
 */
package app.ads;

import android.app.Activity;

import app.ads3.AdSettings;
import app.lifecycle2.LifecycleComponent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;

public final class InterstitialProvider
        extends LifecycleComponent {

    public final String adUnitId;
    public final FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 0);
    public final InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this, 0);
    /**
     * Held weakly so this component does not keep a finished activity alive.
     */
    public WeakReference activityRef = new WeakReference(null);
    public InterstitialAd ad;

    public InterstitialProvider(AdSettings settings, String adUnitId) {
        super(settings);
        this.adUnitId = adUnitId;
    }

    @Override
    public final LifecycleComponent copy() {
        return new InterstitialProvider(this.owner, this.adUnitId);
    }

    @Override
    public final void start() {
        this.activityRef = new WeakReference(null);
    }

    @Override
    public final void attach(Activity activity) {
        this.activityRef = new WeakReference(activity);
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(activity, this.adUnitId, request, this.loadCallback);
    }

    @Override
    public final void finish() {
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null) {
            InterstitialAd ad0 = this.ad;
            if (ad0 != null) {
                ad0.show(activity);
            }
        }
    }

}
