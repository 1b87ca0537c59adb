// Stand-in for the Tappx SDK (not available here): ad-load error codes.
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_FILL
}
