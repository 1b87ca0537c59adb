// Stand-in for Firebase Sessions (not available here): session telemetry logger; drops events.
package com.google.firebase.sessions;

public class EventGDTLogger {
    EventGDTLogger() {
    }

    /** Encodes a session event for telemetry: dropped. */
    public static Object a(EventGDTLogger logger, SessionEvent event) {
        return null;
    }
}
