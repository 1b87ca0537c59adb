/*
 * Receives the result of an interstitial load and records it on the owner, whose type the mode
 * selects as in FullScreenCallback: 0 for InterstitialProvider, otherwise AdMobInterstitial. A
 * successful load stores the ad, attaches the owner's full-screen callback and tells its pauseFlag
 * the state changed; a failure is reported to the pauseFlag as error code 1.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.dtb.AdMobInterstitial;
import app.lifecycle2.LifecycleComponent;
import app.prefs.PrefsEditor;

public final class InterstitialLoadCallback
        extends InterstitialAdLoadCallback {

    public final int mode;
    public final LifecycleComponent owner;

    public InterstitialLoadCallback(LifecycleComponent owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (this.mode) {
            case 0: {
                InterstitialProvider manager = (InterstitialProvider) this.owner;
                PrefsEditor flag0 = manager.pauseFlag;
                flag0.notifyError(manager, 1);
                break;
            }
            default: {
                AdMobInterstitial manager1 = (AdMobInterstitial) this.owner;
                PrefsEditor flag = manager1.pauseFlag;
                flag.notifyError(manager1, 1);
                break;
            }
        }
    }

    /**
     * The SDK's generic load callback delivers the ad as an Object, so each branch casts it to
     * InterstitialAd before storing it.
     */
    @Override
    public final void onAdLoaded(Object object) {
        InterstitialAd object0;
        switch (this.mode) {
            case 0: {
                object0 = (InterstitialAd)object;
                super.onAdLoaded(object0);
                InterstitialProvider state = (InterstitialProvider) this.owner;
                state.ad = object0;

                // Set before the change notification, so when listeners react, dismissal and show
                // failures of this ad already reach the owner's full-screen callback.
                object0.setFullScreenContentCallback(state.fullScreenCallback);

                PrefsEditor flag0 = state.pauseFlag;
                flag0.notifyChanged(state);
                break;
            }
            default: {
                object0 = (InterstitialAd)object;
                super.onAdLoaded(object0);
                AdMobInterstitial state1 = (AdMobInterstitial) this.owner;
                state1.interstitial = object0;

                object0.setFullScreenContentCallback(state1.eventListener);

                PrefsEditor flag = state1.pauseFlag;
                flag.notifyChanged(state1);
            }
        }
    }

}
