// Stand-in for the Facebook SDK (not available here): suggested-events manager; no-op.
package com.facebook.appevents.suggestedevents;

public final class SuggestedEventsManager {
    /** Minified enable task: does nothing. */
    public static void a() {
    }
}
