// Stand-in for Firebase Crashlytics (not available here): serial worker helpers, run in place.
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CrashlyticsWorker {
    /** Thread check: nothing to check. */
    public static void c() {
    }

    /** Runs the work after the previous task, then completes. */
    public static Object d(Runnable work, Task previous) {
        work.run();
        return Tasks.forResult(null);
    }

    /** Continues with the work on the previous task's result, or passes its failure on. */
    public static Object e(SuccessContinuation work, Task previous) {
        if (!previous.isSuccessful()) {
            Exception failure = previous.getException();
            return failure != null ? Tasks.forException(failure) : Tasks.forCanceled();
        }
        try {
            return work.then(previous.getResult());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
