// Stand-in for the Facebook SDK (not available here): suggested-events click listener; predictions and event logging are dropped.
package com.facebook.appevents.suggestedevents;

import org.json.JSONObject;

public final class ViewOnClickListener {
    /** Minified prediction task: does nothing. */
    public static void a(JSONObject viewData, String buttonText, ViewOnClickListener listener, String pathId) {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Minified "log suggested event" task: dropped. */
        public static void a(String eventToPost, String buttonText) {
        }
    }
}
