// Stand-in for Firebase Crashlytics (not available here): crash reporting accepts and drops everything.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
    }

    /** Failure hook of a start-up task: dropped. */
    public static void a(Exception exception) {
    }
}
