package threads;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main (UI) thread. */
public final class MainThread extends Handler {
    public static final MainThread instance = new MainThread();

    private MainThread() {
        super(Looper.getMainLooper());
    }

    /** Runs the task now when already on the main thread, else posts it. */
    public void runOrPost(Runnable task) {
        if (Looper.myLooper() == getLooper()) {
            // On the main thread the task runs before runOrPost returns; from any other thread it
            // runs later.
            task.run();
        } else {
            post(task);
        }
    }
}
