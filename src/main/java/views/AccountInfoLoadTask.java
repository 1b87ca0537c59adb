/*
 * Loads data for one of two drawer widgets off the main thread and applies it back on the UI
 * thread. The constructor used fixes both the mode and the target type. Mode 0 pairs with the
 * drawer view and fetches an app status message, and mode 1 pairs with the account info widget and
 * fetches a user profile. In each mode doInBackground fetches twice: it publishes the first result
 * as progress so the widget can update early, and returns the second for onPostExecute. The widget
 * is held weakly, and every UI step is skipped once it has been collected.
 */
package views;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import app.profile2.ReviewGate;
import app.profile2.SessionManager;
import app.profile2.UserProfileResult;
import app.ui.ClickHandler;
import app.util3.AnalyticsSession;
import app.util3.AppStatusResponse;
import app.util3.MemeUtils;
import task.BackgroundTask;

import com.pelrano.memedroid.views.widgets.AppDrawerView;
import com.pelrano.memedroid.views.widgets.DrawerMyAccountInfo;

import java.lang.ref.WeakReference;
import com.pelrano.memedroid.R;

public final class AccountInfoLoadTask extends BackgroundTask {
    /**
     * Application context, so the task does not keep the widget's activity alive during the
     * background work.
     */
    public final Context context;
    public final int mode;
    public final WeakReference targetRef;

    public AccountInfoLoadTask(AppDrawerView view) {
        mode = 0;
        context = view.getContext().getApplicationContext();
        targetRef = new WeakReference(view);
    }

    public AccountInfoLoadTask(DrawerMyAccountInfo info) {
        mode = 1;
        context = info.getContext().getApplicationContext();
        targetRef = new WeakReference(info);
    }

    @Override
    public final Object doInBackground(Object[] args) {
        Context context = this.context;
        switch (mode) {
            case 0:
                Void[] voidArgs = (Void[]) args;
                AnalyticsSession session = MemeUtils.getInstance(context);
                // The status from the call with false is shown at once through onProgressUpdate;
                // the call with true supplies the final result.
                publishProgress(new AppStatusResponse[] {session.getAppStatus(false)});
                return session.getAppStatus(true);
            default:
                Void[] voidArgs2 = (Void[]) args;
                SessionManager sessionManager = ReviewGate.getSessionManager(context);
                UserProfileResult profileResult = sessionManager.fetchProfile(false);
                // Only a valid first profile is published, so an invalid early result never swaps
                // the avatar for the placeholder.
                if (profileResult.isValid()) {
                    publishProgress(new UserProfileResult[] {profileResult});
                }
                return sessionManager.fetchProfile(true);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                // The final status goes through publishProgress so it is rendered by the same code
                // in onProgressUpdate as the early one.
                publishProgress(new AppStatusResponse[] {(AppStatusResponse) result});
                return;
            default:
                applyAccountInfo((UserProfileResult) result);
                return;
        }
    }

    @Override
    public final void onProgressUpdate(Object[] progress) {
        switch (mode) {
            case 0:
                AppStatusResponse response = ((AppStatusResponse[]) progress)[0];
                AppDrawerView view = (AppDrawerView) targetRef.get();
                if (view != null) {
                    Spanned parsedMessage =
                            response.message != null ? Html.fromHtml(response.message) : null;
                    ((TextView) view.views.secondMenuItem).setText(parsedMessage);
                    ((TextView) view.views.secondMenuItem).setSelected(true);
                    // The listener is cleared when there is no url because this block runs for
                    // both the early and the final status, and a handler set by the first must not
                    // remain.
                    if (response.url != null) {
                        ((TextView) view.views.secondMenuItem)
                                .setOnClickListener(new ClickHandler(response, 10));
                    } else {
                        ((TextView) view.views.secondMenuItem).setOnClickListener(null);
                    }
                }
                return;
            default:
                applyAccountInfo((UserProfileResult[]) progress);
                return;
        }
    }

    public void applyAccountInfo(UserProfileResult... results) {
        DrawerMyAccountInfo info = (DrawerMyAccountInfo) targetRef.get();
        if (info != null) {
            UserProfileResult result = results[0];
            // A valid profile is stored on the widget and bound; otherwise the widget is flagged
            // for a forced refresh and shows the placeholder avatar.
            if (result.isValid()) {
                info.currentAccount = result.profile;
                SystemClock.elapsedRealtime();
                info.bindAccount(info.currentAccount);
                return;
            }
            info.forceRefresh = true;
            info.imageLoader.load(R.drawable.ic_avatar_placeholder)
                    .into((ImageView) info.viewHolder.iconView, null);
        }
    }
}
