// Stand-in for Google datatransport (not available here): alarm-driven telemetry upload; nothing is uploaded.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    /** Upload-finished hook: nothing to do. */
    public static void a() {
    }
}
