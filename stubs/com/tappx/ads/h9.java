// Stand-in for an internal view helper of the Tappx SDK (not available here). Its only caller is
// views.EnableClickTask (kind 1, a deferred click task that nothing constructs); c(View) re-arms
// the view for clicks, as the task's kind 0 does for the app's own views.
package com.tappx.ads;

import android.view.View;

public final class h9 {
    private h9() {
    }

    public static void c(View view) {
        if (view != null) {
            view.setEnabled(true);
            view.setClickable(true);
        }
    }
}
