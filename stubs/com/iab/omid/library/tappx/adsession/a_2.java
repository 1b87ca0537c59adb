// Stand-in for the OMID SDK bundled with Tappx (not available here): minified internal session type, as iterated by the app's copied state publishers (none ever exists).
package com.iab.omid.library.tappx.adsession;

import com.iab.omid.library.tappx.publisher.AdSessionStatePublisher;

public final class a_2 extends AdSession {
    private final String adSessionId;
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public a_2(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
