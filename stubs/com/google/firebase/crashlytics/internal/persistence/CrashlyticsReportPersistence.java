// Stand-in for Firebase Crashlytics (not available here): stored-report file filters; match nothing.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public class CrashlyticsReportPersistence {
    /** File filter for stored reports: there are none to match. */
    public static boolean a(File dir, String name) {
        return false;
    }

    public static boolean b(File dir, String name) {
        return false;
    }
}
