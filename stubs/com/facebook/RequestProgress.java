// Stand-in for the Facebook SDK (not available here): request progress reporting; nothing is uploaded.
package com.facebook;

public final class RequestProgress {
    /** Minified progress-report helper: nothing is sent, so nothing is reported. */
    public static void a(GraphRequest.OnProgressCallback callback, long current, long max) {
    }
}
