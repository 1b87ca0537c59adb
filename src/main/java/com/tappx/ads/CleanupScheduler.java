/*
 * Runs cleanup of several singleton stores off the main thread. runCleanup builds a new
 * CleanupTask with the application context and runs it on the shared AsyncTask thread pool, so two
 * calls in a row may run their cleanups in parallel.
 */
package com.tappx.ads;

import android.content.Context;
import android.os.AsyncTask;

public class CleanupScheduler {

    private final Context appContext;

    public CleanupScheduler(Context context) {
        // Keeps the application context rather than the passed one, so the background task holds
        // no reference to a short-lived Activity.
        appContext = context.getApplicationContext();
    }

    public void runCleanup() {
        CleanupTask task = new CleanupTask(appContext);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static final class CleanupTask extends AsyncTask<Void, Void, Void> {

        private final Context context;

        public CleanupTask(Context context) {
            this.context = context;
        }

        @Override
        public Void doInBackground(Void... unused) {
            // Stores are handled in a fixed order on the worker thread; an unchecked exception in
            // one step skips all later steps.
            TrackingStore.Holder.getInstance(context).cleanUp();
            EventStore.Holder.getInstance(context).cleanUp();
            ConnectionInfo.ConnectionInfoProvider.getInstance(context).getConnectionInfo();
            ConfigStore.Holder.getInstance(context).cleanUp();
            CacheStore.Holder.getInstance(context).cleanUp();
            return null;
        }
    }

}
