// Stand-in for the Facebook SDK (not available here): upload progress reporting; nothing is uploaded.
package com.facebook;

public final class ProgressOutputStream {
    /** Minified progress-report helper: no batch is ever sent, so nothing is reported. */
    public static void a(GraphRequestBatch.OnProgressCallback callback, ProgressOutputStream stream) {
    }
}
