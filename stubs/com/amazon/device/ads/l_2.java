// Stand-in for Amazon APS (not available here): minified helper holding the default body of DTBAdInterstitialListener.onVideoCompleted; does nothing.
package com.amazon.device.ads;

import android.view.View;

public final class l_2 {
    private l_2() {
    }

    public static void a(DTBAdInterstitialListener listener, View view) {
    }
}
