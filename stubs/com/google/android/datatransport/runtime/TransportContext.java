// Stand-in for Google datatransport (not available here): the destination of telemetry events (never produced here).
package com.google.android.datatransport.runtime;

public abstract class TransportContext {
}
