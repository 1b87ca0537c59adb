// Stand-in for the Facebook SDK (not available here): crash/exception instrumentation; reports are dropped.
package com.facebook.internal.instrument;

import com.facebook.GraphResponse;

public final class ExceptionAnalyzer {
    /** Minified "report sent" handler: nothing is ever sent. */
    public static void a(InstrumentData data, GraphResponse response) {
    }
}
