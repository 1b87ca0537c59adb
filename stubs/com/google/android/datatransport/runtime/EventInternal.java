// Stand-in for Google datatransport (not available here): a telemetry event (never produced here).
package com.google.android.datatransport.runtime;

public abstract class EventInternal {
}
