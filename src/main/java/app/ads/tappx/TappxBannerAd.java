/*
 * Wraps a Tappx banner as a view controller. attach builds a new TappxBanner for the given
 * context, picks its size from the resolved display mode and starts a load tagged with the "mopub"
 * mediator. createView then returns that banner, and release detaches and destroys it. The banner
 * field is the only changing state, so createView returns null until attach has run.
 */
package app.ads.tappx;

import android.content.Context;
import android.view.View;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxBanner;

import app.ads3.AdSettings;
import app.ui4.ViewController;
import crop.MultiListener;
import app.display.DisplayUtils;
import app.display.DisplayModeResolver;

public final class TappxBannerAd extends ViewController {
    public final String adUnitId;
    public final int adSize;

    public TappxBanner banner;

    public TappxBannerAd(final AdSettings env, final int size, final String adUnitId) {
        super(env);
        this.adUnitId = adUnitId;
        this.adSize = size;
    }

    @Override
    public final ViewController copy() {
        // The copy keeps the settings, size and unit id but not the banner, so the copy needs its
        // own attach.
        return new TappxBannerAd(env, adSize, adUnitId);
    }

    @Override
    public final void setEnabled(final boolean enabled) {
    }

    @Override
    public final void release() {
        if (banner != null) {
            DisplayUtils.detach(banner);
            banner.destroy();
        }
        banner = null;
    }

    @Override
    public final View createView() {
        return banner;
    }

    @Override
    public final void attach(final Context context) {
        // A repeated attach first detaches and destroys the previous banner, so each controller
        // holds at most one.
        if (banner != null) {
            DisplayUtils.detach(banner);
            banner.destroy();
        }
        banner = new TappxBanner(context, adUnitId);
        banner.setListener(new MultiListener(this, 10));
        TappxBanner.AdSize sz;
        // DisplayModeResolver turns the configured size into a mode: 1 gives 728x90, 2 gives
        // 300x250, and any other value falls back to 320x50.
        switch (DisplayModeResolver.resolve(adSize)) {
            case 1:
                sz = TappxBanner.AdSize.BANNER_728x90;
                break;
            case 2:
                sz = TappxBanner.AdSize.BANNER_300x250;
                break;
            default:
                sz = TappxBanner.AdSize.BANNER_320x50;
                break;
        }
        banner.setAdSize(sz);
        final AdRequest request = new AdRequest().mediator("mopub");
        banner.loadAd(request);
    }
}
