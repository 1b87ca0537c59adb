// Stand-in for Google datatransport (not available here): store of telemetry health counters.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    Object loadClientMetrics();
}
