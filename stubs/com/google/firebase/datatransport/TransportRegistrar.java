// Stand-in for Firebase (not available here): component factories for the telemetry transport factory; there is no Firebase runtime, so each gives null.
package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

public class TransportRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }

    public static Object b(ComponentContainer container) {
        return null;
    }

    public static Object c(ComponentContainer container) {
        return null;
    }
}
