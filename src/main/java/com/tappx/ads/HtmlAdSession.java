/*
 * Builds an Open Measurement session for HTML display ads rendered in the given WebView, using the
 * shared OMID partner.
 */
package com.tappx.ads;

import android.webkit.WebView;

import com.iab.omid.library.tappx.adsession.AdSession;
import com.iab.omid.library.tappx.adsession.AdSessionConfiguration;
import com.iab.omid.library.tappx.adsession.AdSessionContext;
import com.iab.omid.library.tappx.adsession.CreativeType;
import com.iab.omid.library.tappx.adsession.ImpressionType;
import com.iab.omid.library.tappx.adsession.Owner;

public class HtmlAdSession extends AdSessionBase {
    public HtmlAdSession(AdSessionProvider provider, WebView webView) {
        super(provider, webView);
        this.webView = webView;
    }

    private final WebView webView;

    @Override
    public AdSession createSession() {
        AdSessionContext context = AdSessionContext.createHtmlAdSessionContext(OmidPartner.getPartner(), webView, "", "");
        // Impressions count from the start of rendering and are owned by native code. No owner is
        // set for media events, and verification scripts are not isolated.
        return AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false),
                context
        );
    }
}
