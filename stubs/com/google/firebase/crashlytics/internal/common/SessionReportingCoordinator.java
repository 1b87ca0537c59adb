// Stand-in for Firebase Crashlytics (not available here): crash report sending; sends nothing.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    SessionReportingCoordinator() {
    }

    /** Whether a report was sent: never. */
    public static Object b(SessionReportingCoordinator coordinator, Task task) {
        return Boolean.FALSE;
    }
}
