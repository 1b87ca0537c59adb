// Stand-in for the Facebook SDK (not available here): ANR detection; no-op.
package com.facebook.internal.instrument.anrreport;

public final class ANRDetector {
    /** Minified check task: does nothing. */
    public static void a() {
    }
}
