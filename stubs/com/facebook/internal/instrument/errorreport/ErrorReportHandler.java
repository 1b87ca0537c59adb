// Stand-in for the Facebook SDK (not available here): error-report instrumentation; reports are dropped and no file matches.
package com.facebook.internal.instrument.errorreport;

import com.facebook.GraphResponse;

import java.io.File;
import java.util.ArrayList;

public final class ErrorReportHandler {
    /** Minified "reports sent" handler: nothing is ever sent. */
    public static void a(ArrayList reports, GraphResponse response) {
    }

    /** Minified report-file filter: there are no report files. */
    public static boolean b(File dir, String name) {
        return false;
    }
}
