package app.async;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: work runs in doInBackground on the executor the task is
 * started on, and the result comes back on the main thread.
 */
public abstract class TaskRunner<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
