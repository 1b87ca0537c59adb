// Stand-in for the Facebook SDK (not available here): instrumentation manager; feature callbacks ignored.
package com.facebook.internal.instrument;

public final class InstrumentManager {
    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void c(boolean enabled) {
    }
}
