// Stand-in for the Tappx SDK (not available here): an empty banner view; every load ends in onBannerLoadFailed(NO_FILL) on the main looper.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class TappxBanner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TappxBannerListener listener;

    public TappxBanner(Context context, String appKey) {
        super(context);
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    /**
     * The size is dropped in this stub, whereas Tappx uses it to choose which banner format to
     * request.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TappxBannerListener target = listener;
                if (target != null) {
                    target.onBannerLoadFailed(TappxBanner.this, TappxAdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        removeAllViews();
    }

    public enum AdSize {
        SMART_BANNER,
        BANNER_320x50,
        BANNER_728x90,
        BANNER_300x250
    }
}
