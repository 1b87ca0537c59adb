// Stand-in for the Facebook SDK (not available here): bolts task helpers; the SDK's background tasks never run here.
package com.facebook.bolts;

import java.util.concurrent.Callable;

public final class Task {
    public static final class Companion {
        private Companion() {
        }

        /** Minified "call on executor" body: the SDK tasks it serves do not exist here, so nothing runs. */
        public static void d(CancellationToken cancellationToken, TaskCompletionSource source, Callable callable) {
        }
    }
}
