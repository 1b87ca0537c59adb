// Stand-in for the MoPub SDK (not available here): ad-load error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
