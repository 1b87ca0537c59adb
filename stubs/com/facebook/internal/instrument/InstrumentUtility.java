// Stand-in for the Facebook SDK (not available here): instrumentation report files; there are none, so no file matches.
package com.facebook.internal.instrument;

import java.io.File;

public final class InstrumentUtility {
    public static boolean a(File dir, String name) {
        return false;
    }

    public static boolean b(File dir, String name) {
        return false;
    }

    public static boolean c(File dir, String name) {
        return false;
    }
}
