// Stand-in for Google datatransport (not available here): store of pending telemetry events.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
    /** Removes old events; returns how many were removed. */
    int cleanUp();
}
