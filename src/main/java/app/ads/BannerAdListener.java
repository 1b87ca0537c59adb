/*
 * Relays the Mobile Ads SDK banner events of one BannerAdView to that view's ViewCallbacks: a
 * click goes to onSelect, a close to onUnbind, a load failure to onBind and a successful load to
 * onRefresh.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ui4.ViewCallbacks;

public final class BannerAdListener
        extends AdListener {

    public final BannerAdView outer;

    public BannerAdListener(BannerAdView manager) {
        this.outer = manager;
    }

    @Override
    public final void onAdClicked() {
        // The callbacks field is read on each event rather than at construction, so callbacks set
        // or cleared later still apply, and a null value drops the event.
        BannerAdView manager = this.outer;
        ViewCallbacks listener = manager.callbacks;
        if (listener != null) {
            listener.onSelect(manager);
        }
    }

    @Override
    public final void onAdClosed() {
        BannerAdView manager = this.outer;
        ViewCallbacks listener = manager.callbacks;
        if (listener != null) {
            listener.onUnbind(manager);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        BannerAdView manager = this.outer;
        ViewCallbacks listener = manager.callbacks;
        if (listener != null) {
            listener.onBind(manager);
        }
    }

    @Override
    public final void onAdLoaded() {
        BannerAdView manager = this.outer;
        ViewCallbacks listener = manager.callbacks;
        if (listener != null) {
            listener.onRefresh(manager);
        }
    }

}
