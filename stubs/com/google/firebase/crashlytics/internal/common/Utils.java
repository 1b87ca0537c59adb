// Stand-in for Firebase Crashlytics (not available here): helper that waits for a task through a latch.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.CountDownLatch;

public class Utils {
    /** Releases a waiter once the task has completed. */
    public static Object a(CountDownLatch latch, Task task) {
        latch.countDown();
        return null;
    }
}
