/*
 * Deferred work for a LoginController, chosen by an action code and carrying one string argument.
 * Action 0 starts a BackgroundTask on the shared executor. Any other code logs in through the
 * controller's SessionManager with the argument, passing provider 1 or 2 to match the controller's
 * mode.
 */
package app.account2;

import app.concurrent.AppExecutors;
import app.entry.BackgroundTask;
import app.exec.ExecutorPool;
import app.task.BaseAsyncTask;
import app.util2.SessionManager;

import java.util.concurrent.ThreadPoolExecutor;

public final class TaskRunnable implements Runnable {
    public final int action;
    public final LoginController owner;
    public final String argument;

    public TaskRunnable(LoginController controller, String arg, int type) {
        this.action = type;
        this.owner = controller;
        this.argument = arg;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ExecutorPool pool = AppExecutors.pool;
                BaseAsyncTask task = new BackgroundTask(4, owner, argument);
                // Runs on the pool's executor, so the task does not queue behind AsyncTask's
                // default serial executor.
                task.executeOnExecutor((ThreadPoolExecutor) pool.executor, new Void[0]);
                return;
            default:
                // Only modes 1 and 2 start a login; any other mode makes the run do nothing.
                if (owner.mode == 1) {
                    ((SessionManager) owner.session).loginWithSocial(1, argument);
                    return;
                } else if (owner.mode == 2) {
                    ((SessionManager) owner.session).loginWithSocial(2, argument);
                    return;
                } else {
                    return;
                }
        }
    }
}
