/*
 * Connects a native ad to MoPub's ImpressionTracker: after registerImpressionTracker creates a
 * tracker, prepare adds the container with this object as its ImpressionInterface, clear removes
 * it and destroy shuts the tracker down. The tracker reads the thresholds below and calls
 * recordImpression, which forwards to notifyAdImpressed. Without a registered tracker, prepare,
 * clear and destroy do nothing.
 */
package com.mopub.nativeads.common;

import android.content.Context;
import android.view.View;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.ImpressionInterface;
import com.mopub.nativeads.ImpressionTracker;

public abstract class GeckoBaseNativeAd extends BaseNativeAd implements ImpressionInterface {
    private static final int IMPRESSION_MIN_PERCENTAGE_VIEWED = 50;
    /**
     * Default returned by getImpressionMinTimeViewed; nothing in this class changes
     * mImpressionMinTimeViewed.
     */
    private static final int DEFAULT_MIN_TIME_VIEWED = 1000;

    private ImpressionTracker mImpressionTracker;
    /**
     * Set once by setImpressionRecorded and never cleared.
     */
    private boolean impressionRecorded;
    private int mImpressionMinTimeViewed = DEFAULT_MIN_TIME_VIEWED;

    public void registerImpressionTracker(Context context) {
        mImpressionTracker = new ImpressionTracker(context);
    }

    @Override
    public void prepare(View container) {
        if (mImpressionTracker != null) {
            mImpressionTracker.addView(container, this);
        }
    }

    @Override
    public void clear(View container) {
        if (mImpressionTracker != null) {
            mImpressionTracker.removeView(container);
        }
    }

    @Override
    public void destroy() {
        if (mImpressionTracker != null) {
            mImpressionTracker.destroy();
        }
    }



    @Override
    public boolean isImpressionRecorded() {
        return impressionRecorded;
    }

    @Override
    public void setImpressionRecorded() {
        impressionRecorded = true;
    }

    @Override
    public int getImpressionMinTimeViewed() {
        return mImpressionMinTimeViewed;
    }

    @Override
    public void recordImpression(View view) {
        notifyAdImpressed();
    }

    @Override
    public Integer getImpressionMinVisiblePx() {
        return IMPRESSION_MIN_PERCENTAGE_VIEWED;
    }

    /**
     * Requires half of the view to be visible, from the constant 50.
     */
    @Override
    public int getImpressionMinPercentageViewed() {
        return IMPRESSION_MIN_PERCENTAGE_VIEWED;
    }
}
