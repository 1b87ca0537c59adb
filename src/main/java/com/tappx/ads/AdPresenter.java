/*
 * Declares the calls made on an ad display: start tracking, show, hide, bind a view to an event,
 * and report whether it is showing.
 */
package com.tappx.ads;

import android.view.View;

public interface AdPresenter {

    void startTracking();

    void show();

    void hide();

    void bindView(View view, ViewEvent event);

    boolean isShowing();
}
