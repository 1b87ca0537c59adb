/*
 * Runnable with two behaviours chosen by kind. Kind 0 forwards flag to a
 * DrawerVisibilityController's notifyDrawerState. Any other kind treats target as a
 * CommentListPresenter and, when flag is false, requests a refresh.
 */
package app.dispatch;

import app.chat.conversation.CommentListPresenter;
import app.search.ResultDispatcher;

public final class ScheduledAction implements Runnable {
    public final boolean flag;
    public final int kind;
    public final Object target;

    public ScheduledAction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((DrawerVisibilityController) target).notifyDrawerState(flag);
                return;
            default:
                boolean cached;
                CommentListPresenter preso = (CommentListPresenter) target;
                // A refresh is posted only when none is pending. pendingRefresh is set first, so
                // repeated runs with flag false post one PageFetchTask until the flag is cleared
                // elsewhere.
                if (!flag) {
                    cached = preso.pendingRefresh;
                    if (!cached) {
                        if (true != cached) {
                            preso.pendingRefresh = true;
                        }
                        long ts = preso.lastRefreshTime;
                        ResultDispatcher dispatcher = new ResultDispatcher(preso, 0, 2);
                        DbTask fetcher = preso.queue;
                        fetcher.getClass();
                        // The fetch carries the presenter's lastRefreshTime and a ResultDispatcher
                        // for the presenter, and is handed to its queue's postToMain.
                        fetcher.postToMain(new PageFetchTask(fetcher, 0, ts, dispatcher));
                    }
                } else {
                    preso.getClass();
                }
                return;
        }
    }
}
