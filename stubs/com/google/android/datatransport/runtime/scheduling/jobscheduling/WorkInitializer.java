// Stand-in for Google datatransport (not available here): reschedules pending uploads at start-up; there are none.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    WorkInitializer() {
    }

    public static Object a(WorkInitializer initializer) {
        return null;
    }
}
