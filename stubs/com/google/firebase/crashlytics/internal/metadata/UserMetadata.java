// Stand-in for Firebase Crashlytics (not available here): crash-report user metadata; drops it.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;
import java.util.Map;

public class UserMetadata {
    UserMetadata() {
    }

    /** Persists user data for crash reports: dropped. */
    public static void c(UserMetadata metadata, String sessionId, Map keys, List rollouts) {
    }
}
