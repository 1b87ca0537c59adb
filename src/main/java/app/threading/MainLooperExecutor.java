/*
 * Runs each task on the Android main thread through one shared main-looper handler.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperExecutor implements PostingExecutor {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable task) {
        mainHandler.post(task);
    }
}
