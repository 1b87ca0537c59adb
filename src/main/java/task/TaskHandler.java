/*
 * Runs task callbacks on the Looper thread: message 2 calls onProgressUpdate with the posted
 * values, and message 1 calls onPostExecute with the first result.
 */
package task;

import android.os.Handler;
import android.os.Message;

public final class TaskHandler extends Handler {

    // Message 1 delivers the final result, message 2 delivers progress values.
    @Override
    public final void handleMessage(Message message) {
        TaskResult taskResult = (TaskResult) message.obj;
        int messageCode = message.what;
        if (messageCode != 1) {
            if (messageCode == 2) {
                taskResult.task.onProgressUpdate(taskResult.results);
            }
        } else {
            BackgroundTask backgroundTask = taskResult.task;
            Object data = taskResult.results[0];

            // A cancelled task skips onPostExecute but is still marked finished.
            if (!backgroundTask.cancelled.get()) {
                backgroundTask.onPostExecute(data);
            }
            // Status 3 makes any later execute throw, so a task never runs twice.
            backgroundTask.status = 3;
        }
    }
}
