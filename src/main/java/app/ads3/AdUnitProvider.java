/*
 * Builds the hard-coded ad units used when the configuration yields no slot. Each instance stores
 * a kind, and get creates a new object on every call. Kind 0 makes an auto-switching host over
 * kinds 3 and 4, kinds 1–4 make banner or mrect units with size codes 1 and 3, kind 5 makes an
 * Amazon interstitial, and any other kind makes an InterstitialProvider.
 */
package app.ads3;

import app.inject.Provider2;

import ads.dtb.DtbBannerAd;
import ads.dtb.DtbInterstitialAd;

import app.ads.BannerAdView;
import app.ads.InterstitialProvider;
import app.pager.AutoSwitchPagerHost;

import java.util.ArrayList;

/**
 * Builds the built-in ad units, selected by kind.
 */
public final class AdUnitProvider implements Provider2, providers.ItemProvider {

    public final AdManager manager;
    /**
     * Chooses the unit get builds; AdManager.loadAdUnit uses 0, and kind 0 itself uses 3 and 4.
     */
    public final int kind;

    public AdUnitProvider(AdManager manager, int i) {
        this.kind = i;
        this.manager = manager;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                AdManager adManager = this.manager;
                ArrayList list = new ArrayList();
                // The host is given providers rather than built units, so the kind 3 and kind 4
                // units are created only through their own get calls.
                list.add(new AdUnitProvider(adManager, 3));
                list.add(new AdUnitProvider(adManager, 4));
                // The host receives an interval of 0L here, whereas configured lists get a value
                // clamped to 20000–75000 ms.
                return new AutoSwitchPagerHost(adManager.sources, 0L, list);
            case 1:
                return new DtbBannerAd(this.manager.sources, 1, "AMAZON_APP_ID", "AMAZON_BANNER_SLOT_ID");
            case 2:
                return new BannerAdView(this.manager.sources, 1, "ADMOB_BANNER_AD_UNIT_ID");
            case 3:
                return new DtbBannerAd(this.manager.sources, 3, "AMAZON_APP_ID", "AMAZON_MRECT_SLOT_ID");
            case 4:
                return new BannerAdView(this.manager.sources, 3, "ADMOB_MRECT_AD_UNIT_ID");
            case 5:
                return new DtbInterstitialAd(this.manager.sources, "AMAZON_APP_ID", "AMAZON_INTERSTITIAL_SLOT_ID");
            default:
                // Every kind outside 0–5, including negative values, ends here.
                return new InterstitialProvider(this.manager.sources, "ADMOB_INTERSTITIAL_AD_UNIT_ID");
        }
    }
}
