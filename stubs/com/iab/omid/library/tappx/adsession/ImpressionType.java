// Stand-in for the OMID SDK bundled with Tappx (not available here): impression types.
package com.iab.omid.library.tappx.adsession;

public enum ImpressionType {
    BEGIN_TO_RENDER
}
