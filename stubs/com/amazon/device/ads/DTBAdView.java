// Stand-in for Amazon APS (not available here): a banner web view that stays empty and shows nothing.
package com.amazon.device.ads;

import android.content.Context;
import android.webkit.WebView;

public final class DTBAdView extends WebView {
    /** listener: the banner listener the caller registers; it is never called (no ad is ever fetched). */
    public DTBAdView(Context context, Object listener) {
        super(context);
    }

    public void fetchAd(String bidInfo) {
    }
}
