// Stand-in for Google Mobile Ads (not available here): the error an ad load reports; here always "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Error code for a request that got no ad. */
    static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The only outcome of a load in this stand-in. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
