// Stand-in for the OMID SDK bundled with Tappx (not available here): a viewability session that measures and reports nothing.
package com.iab.omid.library.tappx.adsession;

public class AdSession {
    protected AdSession() {
    }

    /**
     * Always succeeds here; OMID throws unless the SDK was activated first.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession();
    }
}
