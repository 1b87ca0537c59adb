// Stand-in for Firebase Sessions (not available here): a session telemetry event (never produced here).
package com.google.firebase.sessions;

public class SessionEvent {
    SessionEvent() {
    }
}
