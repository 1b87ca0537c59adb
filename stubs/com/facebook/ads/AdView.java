// Stand-in for Facebook Audience Network (not available here): an empty banner view; every load ends in onError(NO_FILL) on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here; the real view stops its auto refresh, but this one never refreshes.
     */
    public void disableAutoRefresh() {
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdListener target = listener;
                if (target != null) {
                    target.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
