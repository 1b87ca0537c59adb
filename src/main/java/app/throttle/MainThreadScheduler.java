/*
 * State for posting work on the main thread: a main-looper handler shared by all instances, a
 * runnable bound to this instance, a pending flag, a timestamp and a lock.
 */
package app.throttle;

import android.os.Handler;
import android.os.Looper;

import app.tabs.TaskRunnable;

public abstract class MainThreadScheduler {
   public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
   public boolean pending;
   public final TaskRunnable postAction = new TaskRunnable(this, 5);
   public long timestamp;
   public final Object lock = new Object();
}
