package app.task;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: work in doInBackground on the executor the caller picks
 * (executeOnExecutor), results delivered on the main thread in onPostExecute.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
