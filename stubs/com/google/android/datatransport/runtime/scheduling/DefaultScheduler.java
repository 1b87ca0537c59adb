// Stand-in for Google datatransport (not available here): telemetry scheduling; every event is dropped.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public class DefaultScheduler {
    DefaultScheduler() {
    }

    /** Stores an event for sending: dropped. */
    public static Object a(DefaultScheduler scheduler, TransportContext context, EventInternal event) {
        return null;
    }

    /** Schedules an event for sending: dropped. */
    public static void b(DefaultScheduler scheduler, TransportContext context,
                         TransportScheduleCallback callback, EventInternal event) {
    }
}
