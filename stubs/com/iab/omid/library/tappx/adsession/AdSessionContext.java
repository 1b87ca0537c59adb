// Stand-in for the OMID SDK bundled with Tappx (not available here): session context of an HTML ad in a WebView.
package com.iab.omid.library.tappx.adsession;

import android.webkit.WebView;

public final class AdSessionContext {
    private AdSessionContext() {
    }

    /** partner: the app's OMID partner object (its type lives in the app's copied Tappx code). */
    public static AdSessionContext createHtmlAdSessionContext(Object partner, WebView webView, String contentUrl, String customReferenceData) {
        return new AdSessionContext();
    }
}
