/*
 * Shows a Google Mobile Ads banner as a ViewController. attach(Context) destroys any earlier
 * AdView, builds a new one tied to the shared listener and unit id, picks its size from the adSize
 * code and starts loading. createView hands out whatever AdView attach last built, so it returns
 * null before the first attach and after release, which detaches and destroys the view.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import app.ads3.AdSettings;
import app.display.DisplayUtils;
import app.display.DisplayModeResolver;
import app.ui4.ViewController;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdView
        extends ViewController {

    public final int adSize;
    /**
     * Built once per instance, so every AdView that attach creates reports to the same listener
     * and through it to this controller.
     */
    public final BannerAdListener listener = new BannerAdListener(this);
    public final String adUnitId;
    public AdView adView;

    public BannerAdView(AdSettings settings, int adSize, String adUnitId) {
        super(settings);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    @Override
    public final ViewController copy() {
        return new BannerAdView(this.env, this.adSize, this.adUnitId);
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final void release() {
        AdView view = this.adView;
        if (view != null) {
            DisplayUtils.removeFromParent(view);
            view.destroy();
        }
        this.adView = null;
    }

    @Override
    public final View createView() {
        return this.adView;
    }

    @Override
    public final void attach(Context context) {
        AdView view = this.adView;
        if (view != null) {
            DisplayUtils.removeFromParent(view);
            view.destroy();
        }
        this.adView = new AdView(context);
        this.adView.setAdListener(this.listener);
        this.adView.setAdUnitId(this.adUnitId);

        AdSize adSize0;
        // A resolved code of 1 gives LARGE_BANNER, 2 gives MEDIUM_RECTANGLE and any other value
        // the standard BANNER.
        switch ( DisplayModeResolver.resolve(this.adSize) ) {
            case 1: {
                adSize0 = AdSize.LARGE_BANNER;
                break;
            }
            case 2: {
                adSize0 = AdSize.MEDIUM_RECTANGLE;
                break;
            }
            default: {
                adSize0 = AdSize.BANNER;
                break;
            }
        }

        this.adView.setAdSize(adSize0);

        AdRequest adRequest0 = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest0);
    }

}
