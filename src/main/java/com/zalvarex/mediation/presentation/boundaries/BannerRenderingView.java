/*
 * View contract for showing a banner ad and toggling its visibility, plus an enum of entry
 * animations.
 */
package com.zalvarex.mediation.presentation.boundaries;

import app.base2.BaseView;
import com.zalvarex.mediation.presentation.entities.BannerAd;

public interface BannerRenderingView extends BaseView {

    enum Animation {
        NONE, FROM_BOTTOM, FROM_LEFT
    }

    void showBanner(BannerAd bannerAd);
    void setBannerVisible(boolean visible);

}
