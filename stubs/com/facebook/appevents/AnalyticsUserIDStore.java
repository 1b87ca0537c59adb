// Stand-in for the Facebook SDK (not available here): analytics user-id store; no-op.
package com.facebook.appevents;

public final class AnalyticsUserIDStore {
    /** Minified init task: does nothing. */
    public static void a() {
    }
}
