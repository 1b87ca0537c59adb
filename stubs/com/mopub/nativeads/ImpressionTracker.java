// Stand-in for the MoPub SDK (not available here): impression tracker; no ad is ever shown, so it tracks nothing.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

public class ImpressionTracker {
    public ImpressionTracker(Context context) {
    }

    /**
     * Ignored here, unlike MoPub's tracker, which would call recordImpression once the view met
     * the visibility rules.
     */
    public void addView(View view, ImpressionInterface impressionInterface) {
    }

    public void removeView(View view) {
    }

    public void destroy() {
    }
}
