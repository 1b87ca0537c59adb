// Stand-in for the Facebook SDK (not available here): automatic-advanced-matching view observer; no-op.
package com.facebook.appevents.aam;

import android.view.View;

public final class MetadataViewObserver {
    /** Minified "process view" task: does nothing. */
    public static void a(View view, MetadataViewObserver observer) {
    }
}
