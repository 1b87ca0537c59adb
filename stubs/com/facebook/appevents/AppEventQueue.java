// Stand-in for the Facebook SDK (not available here): app-event queue; events are accepted and dropped.
package com.facebook.appevents;

public final class AppEventQueue {
    /** Minified "add event" task: drops the event. */
    public static void b(AccessTokenAppIdPair accessTokenAppId, AppEvent appEvent) {
    }

    /** Minified flush / persist tasks: nothing to do. */
    public static void e() {
    }

    public static void f() {
    }
}
