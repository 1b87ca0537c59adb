/*
 * Wraps TaskWorker so that completion and cancellation both reach done. The worker posts its own
 * result, so done posts one only when the worker never started. That happens when the future is
 * cancelled before call runs, and then a null result is sent so the handler still finishes the
 * task.
 */
package task;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class TaskFuture extends FutureTask {
    public final BackgroundTask task;

    public TaskFuture(BackgroundTask task, TaskWorker worker) {
        super(worker);
        this.task = task;
    }

    @Override
    public final void done() {
        TaskResult taskResult;
        BackgroundTask backgroundTask = this.task;
        try {
            // After a normal run started is true, so nothing is posted twice.
            Object object = get();
            if (!backgroundTask.started.get()) {
                taskResult = new TaskResult(backgroundTask, object);
                BackgroundTask.HANDLER.obtainMessage(1, taskResult).sendToTarget();
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            // Failures inside doInBackground surface here as an unchecked exception on the pool
            // thread.
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            if (!backgroundTask.started.get()) {
                // Wrapping null in an array gives results[0] == null for the handler.
                taskResult = new TaskResult(backgroundTask, new Object[]{null});
                BackgroundTask.HANDLER.obtainMessage(1, taskResult).sendToTarget();
            }
        }
    }
}
