// Stand-in for the Fyber Marketplace (Inneractive) SDK (not available here): banner unit controller; there is never an ad to show.
package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;

public class InneractiveAdViewUnitController {
    public InneractiveAdViewUnitController() {
    }

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
    }

    /** Leaves the layout empty. */
    public void bindView(ViewGroup layout) {
    }
}
