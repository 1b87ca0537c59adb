// Stand-in for the Facebook SDK (not available here): app-events logger; no-op.
package com.facebook.appevents;

public final class AppEventsLoggerImpl {
    public static final class Companion {
        private Companion() {
        }

        /** Minified background task: does nothing. */
        public static void b() {
        }
    }
}
