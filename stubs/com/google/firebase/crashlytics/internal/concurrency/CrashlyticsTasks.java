// Stand-in for Firebase Crashlytics (not available here): task race helper.
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashlyticsTasks {
    /** Passes the first finished task's outcome on to the source and cancels the others. */
    public static Object a(TaskCompletionSource source, AtomicBoolean done,
                           CancellationTokenSource cancellation, Task task) {
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            source.trySetException(task.getException());
        }
        if (!done.getAndSet(true)) {
            cancellation.cancel();
        }
        return null;
    }
}
