// Stand-in for Firebase Messaging (not available here): broadcast processing helper; does nothing.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FcmBroadcastProcessor {
    /** Continuation after a broadcast is processed: nothing further. */
    public static Object d(Task task) {
        return null;
    }
}
