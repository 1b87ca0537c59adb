// Stand-in for the MoPub SDK (not available here): impression rules of an ad view.
package com.mopub.nativeads;

import android.view.View;

public interface ImpressionInterface {
    int getImpressionMinPercentageViewed();

    Integer getImpressionMinVisiblePx();

    int getImpressionMinTimeViewed();

    void recordImpression(View view);

    boolean isImpressionRecorded();

    void setImpressionRecorded();
}
