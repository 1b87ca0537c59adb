// Stand-in for the Facebook SDK (not available here): activity lifecycle tracking for app events; no-op.
package com.facebook.appevents.internal;

public final class ActivityLifecycleTracker {
    /** Minified session task: does nothing. */
    public static void c() {
    }

    /** Minified feature-flag callback: ignored. */
    public static void d(boolean enabled) {
    }
}
