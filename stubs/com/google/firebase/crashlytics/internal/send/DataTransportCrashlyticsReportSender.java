// Stand-in for Firebase Crashlytics (not available here): report sender; sends nothing.
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public class DataTransportCrashlyticsReportSender {
    /** Encodes a report for sending: empty, nothing is sent. */
    public static Object a(CrashlyticsReport report) {
        return new byte[0];
    }
}
