/*
 * Receives the full-screen events of a loaded interstitial and forwards each one to the owner's
 * pauseFlag. The mode chosen at construction decides the owner's type: 0 means an
 * InterstitialProvider, any other value an AdMobInterstitial. Dismissal and failure to show also
 * clear the owner's stored ad, so that ad cannot be shown a second time, while clicks and
 * impressions only notify.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.dtb.AdMobInterstitial;
import app.lifecycle2.LifecycleComponent;
import app.prefs.PrefsEditor;

public final class FullScreenCallback
        extends FullScreenContentCallback {

    /**
     * Must match the owner passed with it; a mismatch throws ClassCastException from the cast in
     * the first event handler that runs.
     */
    public final int mode;
    public final LifecycleComponent owner;

    public FullScreenCallback(LifecycleComponent owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {

        // Each branch calls the base handler first, then notifies the owner's pauseFlag only when
        // one is set; the stored ad is left in place.
        switch (this.mode) {
            case 0: {
                super.onAdClicked();
                InterstitialProvider manager = (InterstitialProvider) this.owner;
                PrefsEditor flag0 = manager.pauseFlag;
                if (flag0 != null) {
                    flag0.notifyClicked(manager);
                }
                break;
            }
            default: {
                super.onAdClicked();
                AdMobInterstitial manager0 = (AdMobInterstitial) this.owner;
                PrefsEditor flag = manager0.pauseFlag;
                if (flag != null) {
                    flag.notifyClicked(manager0);
                }
            }
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {

        switch (this.mode) {
            case 0: {
                super.onAdDismissedFullScreenContent();
                InterstitialProvider state = (InterstitialProvider) this.owner;
                PrefsEditor flag0 = state.pauseFlag;
                if (flag0 != null) {
                    flag0.notifyDismissed(state);
                }
                // InterstitialProvider.finish shows only a non-null ad, so after dismissal nothing
                // is shown until the next successful load stores a new ad.
                state.ad = null;
                break;
            }
            default: {
                super.onAdDismissedFullScreenContent();
                AdMobInterstitial state0 = (AdMobInterstitial) this.owner;
                PrefsEditor flag = state0.pauseFlag;
                if (flag != null) {
                    flag.notifyDismissed(state0);
                }
                // Clears the AdMobInterstitial's ad so the dismissed interstitial is not reused.
                state0.interstitial = null;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {

        // The two modes report a show failure differently: mode 0 sends notifyChanged, other modes
        // send notifyError with code 1. Either way the owner's ad reference is dropped afterwards.
        switch (this.mode) {
            case 0: {
                super.onAdFailedToShowFullScreenContent(error);
                InterstitialProvider state = (InterstitialProvider) this.owner;
                PrefsEditor flag0 = state.pauseFlag;
                if (flag0 != null) {
                    flag0.notifyChanged(state);
                }
                state.ad = null;
                break;
            }
            default: {
                super.onAdFailedToShowFullScreenContent(error);
                AdMobInterstitial state0 = (AdMobInterstitial) this.owner;
                PrefsEditor flag = state0.pauseFlag;
                flag.notifyError(state0, 1);
                state0.interstitial = null;
            }
        }
    }

    @Override
    public final void onAdImpression() {

        // Impressions change no state; they are only passed on when a pauseFlag is set.
        switch (this.mode) {
            case 0: {
                super.onAdImpression();
                InterstitialProvider crashCounterUpdateRxProvider = (InterstitialProvider) this.owner;
                PrefsEditor flag0 = crashCounterUpdateRxProvider.pauseFlag;
                if (flag0 != null) {
                    flag0.notifyImpression(crashCounterUpdateRxProvider);
                }
                break;
            }
            default: {
                super.onAdImpression();
                AdMobInterstitial state = (AdMobInterstitial) this.owner;
                PrefsEditor flag = state.pauseFlag;
                if (flag != null) {
                    flag.notifyImpression(state);
                }
            }
        }
    }

}
