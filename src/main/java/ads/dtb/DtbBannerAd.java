/*
 * Requests an Amazon DTB banner sized by the display mode of adType and tears down the request and
 * ad view on release. attach stops and destroys any previous request and view before it starts a
 * new one, so reattaching does not leave the old load and view running. release does the same,
 * also clears both references and sets destroyed. The load result goes to an AppCoordinator built
 * with this controller, the context and the chosen size.
 */
package ads.dtb;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.core.AppCoordinator;
import app.ads3.AdSettings;
import app.ui4.ViewController;
import app.display.DisplayModeResolver;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;

public final class DtbBannerAd extends ViewController {
    public final String appKey;
    public final String slotName;
    public final int adType;
    public boolean destroyed;
    public DTBAdRequest request;
    public DTBAdView adView;
    public FrameLayout container;

    public DtbBannerAd(AdSettings settings, int adType, String appKey, String slotName) {
        super(settings);
        this.appKey = appKey;
        this.slotName = slotName;
        this.adType = adType;
    }

    @Override
    public final ViewController copy() {
        return new DtbBannerAd(env, adType, appKey, slotName);
    }

    /**
     * Enabling or disabling has no effect on this banner.
     */
    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final void release() {
        // destroyed is set before any teardown, so it is already true even if stop or destroy
        // throws.
        destroyed = true;
        DTBAdRequest adRequest = request;
        // The DTBAdView is held as a WebView, so destroy here is the WebView teardown.
        WebView webView = adView;
        if (adRequest != null) {
            adRequest.stop();
        }
        if (webView != null) {
            webView.destroy();
        }
        request = null;
        adView = null;
    }

    @Override
    public final View createView() {
        return container;
    }

    @Override
    public final void attach(Context context) {
        DTBAdRequest adRequest = request;
        WebView webView = adView;
        if (adRequest != null) {
            adRequest.stop();
        }
        if (webView != null) {
            webView.destroy();
        }
        // Network type 4 makes the registry report DTBAdNetwork.OTHER.
        DtbRegistry.instance.initialize(context, appKey, 4);
        DTBAdRequest newRequest = new DTBAdRequest();
        request = newRequest;
        newRequest.stop();

        DTBAdSize adSize;
        // Mode 1 gives 728x90 and mode 2 gives 300x250; every other mode, for example 0, falls to
        // 320x50.
        final int mode = DisplayModeResolver.resolveMode(adType);
        if (mode == 1) {
            adSize = new DTBAdSize(728, 90, slotName);
        } else if (mode == 2) {
            adSize = new DTBAdSize(300, 250, slotName);
        } else {
            adSize = new DTBAdSize(320, 50, slotName);
        }
        request.setSizes(adSize);
        request.loadAd(new AppCoordinator(this, false, context, adSize));
    }
}
