/*
 * Holds one Tappx interstitial per component. attach creates it for the activity, registers the
 * shared listener and starts a load tagged with the "mopub" mediator. finish shows the ad only
 * once it is ready, and start destroys and clears any existing one.
 */
package app.ads.tappx;

import android.app.Activity;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxInterstitial;

import app.ads3.AdSettings;
import app.lifecycle2.LifecycleComponent;
import app.vote.AgreementCallback;

import java.lang.ref.WeakReference;

public final class TappxInterstitialAd extends LifecycleComponent {
    public final String adUnitId;

    public final AgreementCallback listener;

    public TappxInterstitial interstitial;

    public TappxInterstitialAd(final AdSettings environment, final String adUnitId) {
        super(environment);
        new WeakReference<>(null);
        // The listener is built once in the constructor, and every interstitial created by attach
        // reuses it.
        this.listener = new AgreementCallback(this, 5);

        this.adUnitId = adUnitId;
    }

    @Override
    public final LifecycleComponent copy() {
        // Only the owner and unit id are carried over; the interstitial itself is not.
        return new TappxInterstitialAd(owner, adUnitId);
    }

    @Override
    public final void start() {
        if (interstitial != null) {
            interstitial.destroy();
        }
        interstitial = null;
    }

    @Override
    public final void attach(final Activity activity) {
        new WeakReference<>(activity);

        interstitial = new TappxInterstitial(activity, adUnitId);
        interstitial.setListener(listener);
        final AdRequest request = new AdRequest().mediator("mopub");
        interstitial.loadAd(request);
    }

    @Override
    public final void finish() {
        // The isReady check means that calling finish before loading completes, or after start
        // cleared the field, shows nothing.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        }
    }
}
