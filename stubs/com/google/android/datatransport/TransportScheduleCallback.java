// Stand-in for Google datatransport (not available here): callback type for a scheduled send (nothing is ever scheduled here).
package com.google.android.datatransport;

public interface TransportScheduleCallback {
}
