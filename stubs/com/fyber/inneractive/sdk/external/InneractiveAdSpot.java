// Stand-in for the Fyber Marketplace (Inneractive) SDK (not available here): an ad spot; every request ends in onInneractiveFailedAdRequest(NO_FILL) on the main looper.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the Fyber SDK, which fetches an ad for the request, requestAd ignores its argument, and
 * setMediationName ignores the name; destroy cancels a pending failure post and drops the
 * listener.
 */
public class InneractiveAdSpot {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestListener requestListener;
    private InneractiveAdViewUnitController unitController;

    InneractiveAdSpot() {
    }

    public void setMediationName(InneractiveMediationName name) {
    }

    public void addUnitController(InneractiveAdViewUnitController controller) {
        this.unitController = controller;
    }

    public InneractiveAdViewUnitController getSelectedUnitController() {
        return unitController;
    }

    public void setRequestListener(RequestListener listener) {
        this.requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RequestListener target = requestListener;
                if (target != null) {
                    target.onInneractiveFailedAdRequest(InneractiveAdSpot.this, InneractiveErrorCode.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        requestListener = null;
    }

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }
}
