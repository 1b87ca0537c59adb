/*
 * Runs doInBackground on a pool thread with the params stored by execute and posts the result to
 * the handler as message 1.
 */
package task;

import android.os.Process;

import java.util.concurrent.Callable;

public final class TaskWorker implements Callable {
    public final BackgroundTask task;
    public Object[] params;

    public TaskWorker(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        BackgroundTask task = this.task;
        // Set before any work, so TaskFuture.done sees true and does not post a second result.
        task.started.set(true);
        // 10 is Android's background thread priority.
        Process.setThreadPriority(10);
        Object object = task.doInBackground(this.params);
        BackgroundTask.HANDLER.obtainMessage(1, new TaskResult(task, object)).sendToTarget();
        return object;
    }
}
