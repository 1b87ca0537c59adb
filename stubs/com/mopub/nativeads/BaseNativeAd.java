// Stand-in for the MoPub SDK (not available here): base of a native ad handed to the renderer.
package com.mopub.nativeads;

import android.view.View;

public abstract class BaseNativeAd {
    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();

    /** Impressions are not reported anywhere here. */
    protected void notifyAdImpressed() {
    }

    /** Clicks are not reported anywhere here. */
    protected void notifyAdClicked() {
    }
}
