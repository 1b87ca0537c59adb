/*
 * Runnable that performs one of two session actions for an AnalyticsSession, chosen by type. Type
 * 0, posted by getAppStatus, posts IntAction 26 with the session's context to the handler. Any
 * other type sends a ping request through the session's api, but only while the user is logged in.
 */
package app.util3;

import app.actions.IntAction;
import app.api.ApiRequest;
import app.base2.ReportTask;
import app.concurrent.AppExecutors;
import app.ui6.ViewContextHolder;
import app.util2.AppHelper;
import app.util2.SessionManager;

public final class SessionUpdater implements Runnable {

    public final AnalyticsSession owner;
    public final int type;

    public SessionUpdater(AnalyticsSession owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                final ViewContextHolder viewContext = owner;
                AppExecutors.executors.postToHandler(
                    new IntAction(viewContext.context, 26)
                );
                break;

            default:
                final AnalyticsSession session = owner;
                // Skips the ping when logged out. The ReportTask result is not kept.
                if (((SessionManager) AppHelper.getInstance(session.context)).isLoggedIn()) {
                    session.api.executeSafely(new ReportTask(), new ApiRequest("ping", 1));
                }
                break;
        }
    }
}
