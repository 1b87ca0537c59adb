// Stand-in for the OMID SDK bundled with Tappx (not available here): session configuration (kept, never measured).
package com.iab.omid.library.tappx.adsession;

public final class AdSessionConfiguration {
    private AdSessionConfiguration() {
    }

    /**
     * Arguments go unchecked here; OMID throws when the impression owner is NONE.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
            Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        return new AdSessionConfiguration();
    }
}
