// Stand-in for the OMID SDK bundled with Tappx (not available here): creative types.
package com.iab.omid.library.tappx.adsession;

public enum CreativeType {
    HTML_DISPLAY
}
