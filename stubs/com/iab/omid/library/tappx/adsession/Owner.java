// Stand-in for the OMID SDK bundled with Tappx (not available here): event owners.
package com.iab.omid.library.tappx.adsession;

public enum Owner {
    NATIVE,
    NONE
}
