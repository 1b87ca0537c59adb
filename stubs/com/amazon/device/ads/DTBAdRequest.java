// Stand-in for Amazon APS (not available here): a bid request; every load ends in a "no fill" onFailure posted on the main looper (no network).
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public final class DTBAdRequest {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public DTBAdRequest() {
    }

    /**
     * The sizes are ignored here, since no request is ever built or sent.
     */
    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(final DTBAdCallback callback) {
        stop();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                callback.onFailure(new AdError("No fill"));
            }
        };
        handler.post(pending);
    }

    /** Cancels a load whose failure has not been delivered yet. */
    public void stop() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
