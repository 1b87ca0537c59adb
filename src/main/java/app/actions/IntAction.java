package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.widget.PopupWindow;

import androidx.core.app.JobIntentService;

import com.pelrano.memedroid.VersionInfoActivity;
import com.pelrano.memedroid.services.ChatService;

import app.comments3.FadeInListener;
import app.entry.ConfirmDeleteDialog;
import app.entry.FeedFragment;
import app.ignore2.AppNavigator;
import app.ignore2.IgnoreManager;
import app.notification.DelayedRefresher;
import app.notification2.FollowUserTask;
import app.settings.CallbackRouter;
import app.task2.CacheSaveTask;
import app.ui.views.AboutFragment;
import crop.DialogRunnable;
import sync.RecordRefreshTask;
import views.EmoticonPanel;

import java.util.Locale;

/**
 * A small deferred step bound to one object (R8 merged many such runnables); kind selects it:
 * <ul>
 * <li>2: the chat notification throttle window (DelayedRefresher) is over: the chat poll
 * (ChatService) runs once more.</li>
 * <li>5: a user to ignore, or to ignore no longer, was confirmed (ConfirmDeleteDialog): stored, logged and synced.</li>
 * <li>11: a follow request finished; its task's result callback is told.</li>
 * <li>14: a comment's action bar that was faded in is faded out again, unless newer.</li>
 * <li>15: a moderation vote was saved; the task's callback is told.</li>
 * <li>18: a crop background job finished: its progress dialog is closed.</li>
 * <li>19: the keyboard is open: the emoticon panel is shown over it.</li>
 * <li>23: the splash screen is over: the main screen opens.</li>
 * <li>24: a favorites refresh ran: its callback is told.</li>
 * <li>25: body of a worker thread: runs the task at background priority.</li>
 * <li>26: the installed version is no longer supported: the version screen opens.</li>
 * </ul>
 */
public final class IntAction implements Runnable {
    private static final String TAG = "IntAction";

    public final Object target;
    public final int kind;

    public IntAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The type of target depends on kind, and a mismatched pair fails with ClassCastException.
        // Unknown kinds are only logged.
        switch (this.kind) {
            case 2: {
                DelayedRefresher refresher = (DelayedRefresher) this.target;
                // pending is cleared under the refresher's own lock, before the poll is queued.
                synchronized (refresher) {
                    refresher.pending = false;
                }
                // The poll that came too soon runs now.
                JobIntentService.enqueueWork(refresher.context, ChatService.class, ChatService.JOB_ID,
                        new Intent(refresher.context, ChatService.class));
                return;
            }
            case 5: {
                // ConfirmDeleteDialog confirmed: the user is stored and logged as ignored (trigger 1)
                // or removed and logged as no longer ignored (trigger 2, the list's Remove), the log
                // is synced at once, then the dialog closes and the ignored-users lists reload.
                ConfirmDeleteDialog dialog = (ConfirmDeleteDialog) this.target;
                IgnoreManager manager = dialog.ignoreManager;
                // Lower-casing with Locale.US makes names that differ only in case the same user,
                // independent of the device locale (for example the Turkish dotted i).
                String username = dialog.name.toLowerCase(Locale.US);
                long uid = manager.getUserId();
                if (dialog.trigger == 2) {
                    manager.database.removeIgnoredUser(uid, username);
                    // Action 1 is read back as a removal (IgnoredUserStore.getIgnoredLog).
                    manager.database.addLogEntry(username, uid, 1);
                } else {
                    manager.database.addIgnoredUser(uid, username);
                    // Action 2 is read back as an addition (IgnoredUserStore.getIgnoredLog).
                    manager.database.addLogEntry(username, uid, 2);
                }
                // The UI work below is posted to the main looper, since this step may run off the
                // main thread.
                manager.sync(true);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // dismissAllowingStateLoss avoids the exception thrown when the activity state
                    // was already saved.
                    dialog.dismissAllowingStateLoss();
                    // The list is iterated under its own lock, so concurrent additions or removals
                    // cannot break the loop.
                    synchronized (manager.pendingUsers) {
                        for (Object fragment : manager.pendingUsers) {
                            ((FeedFragment) fragment).startLoading();
                        }
                    }
                });
                return;
            }
            case 11: {
                // target is the CallbackRouter wrapping the task, not the task itself.
                FollowUserTask task = (FollowUserTask) ((CallbackRouter) this.target).target;
                // Without a result callback nobody is waiting, and the step does nothing.
                if (task.result != null) {
                    task.result.onComplete();
                }
                return;
            }
            case 14: {
                FadeInListener listener = (FadeInListener) this.target;
                // Only the latest fade-in of a holder that still shows the same post fades out.
                if (listener.animationToken == listener.binder.animationToken
                        && listener.holder.boundNodeId == listener.item.post.nodeId) {
                    listener.binder.fadeOut(listener.holder, listener.item);
                }
                return;
            }
            case 15: {
                CacheSaveTask task = (CacheSaveTask) this.target;
                if (task.cache != null) {
                    task.cache.onSuccess(null);
                }
                return;
            }
            case 18: {
                DialogRunnable job = (DialogRunnable) this.target;
                // The job leaves the activity's dialog list whether or not its dialog is still
                // showing.
                job.activity.dialogs.remove(job);
                // A dialog whose window is gone was already dismissed with its activity.
                if (job.dialog.getWindow() != null) {
                    job.dialog.dismiss();
                }
                return;
            }
            case 19: {
                EmoticonPanel panel = (EmoticonPanel) this.target;
                PopupWindow popup = panel.popupWindow;
                // Showing needs a root view attached to a window. A popup already visible is not
                // shown twice.
                if (!popup.isShowing() && panel.rootView.getWindowToken() != null) {
                    // Without a measured keyboard height the popup keeps the height it had.
                    if (panel.lastKeyboardHeight > 0) {
                        popup.setHeight(panel.lastKeyboardHeight);
                    }
                    popup.showAtLocation(panel.rootView, Gravity.BOTTOM, 0, 0);
                }
                // The button icon is refreshed even when the popup was not shown.
                panel.updateButtonIcon();
                return;
            }
            case 23: {
                Activity activity = ((AboutFragment) this.target).getActivity();
                // By the time the delay ends the fragment may be detached (null activity) or its
                // activity may be finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.startActivity(AppNavigator.getMainIntent(activity));
                    // Finishing drops the splash screen, so Back does not return to it.
                    activity.finish();
                }
                return;
            }
            case 24: {
                RecordRefreshTask task = (RecordRefreshTask) this.target;
                if (task.callback != null) {
                    task.callback.onSuccess(null);
                }
                return;
            }
            case 25:
                // The priority applies to the whole thread running this action, not just to this
                // call.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) this.target).run();
                return;
            case 26: {
                Context context = (Context) this.target;
                Intent intent = new Intent(context, VersionInfoActivity.class);
                // target may be a non-activity context, so NEW_TASK is required. CLEAR_TASK
                // removes every other screen of the task, so Back cannot leave the version screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                return;
            }
            default:
                // Unknown kinds are logged and ignored rather than thrown.
                Log.w(TAG, "no action for kind " + this.kind);
        }
    }
}
