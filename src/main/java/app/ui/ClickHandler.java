/*
 * One OnClickListener class that dispatches on a case index fixed at construction, casting the
 * stored owner to the type that case expects before acting on it. Most cases follow one of a few
 * patterns. Some forward the click to a presenter or a reload method. Some dismiss a dialog and
 * swallow any exception. Others read form fields, validate them and start a background task on the
 * shared AppExecutors pool, and one opens a URL with a fallback toast. Cases 24, 26 and the
 * default all run the owner as a MemeMakerLoadTask, synchronously within the click.
 */
package app.ui;

import app.http.HttpRequest;

import app.gallery.GalleryFragment;


import app.feed.PageLoadCallback;

import app.entry.BackgroundTask;
import app.entry.FeedFragment;

import app.post.VoteRequest;

import app.ui2.EmptyStateFragment;

import app.comments3.BaseItemFragment;
import app.comments3.CommentActionListener;
import app.comments3.CommentsFragment2;
import app.comments3.DetailSpinnerFragment;
import app.comments3.ItemViews;

import app.comments.network.ReportCommentTask;

import app.concurrent.AppExecutors;

import app.core.AppCoordinator;

import app.media.CacheKeySupplier;

import app.media2.FormSubmitTask;

import app.vote.AgreementCallback;

import app.settings.CallbackRouter;

import app.tasks.FetchAllTask;

import app.subscriptions.BaseListFragment;

import app.ui.views.AsyncLoadTask;
import app.ui.views.MemeActionFragment;
import app.ui.views.RowViewHolder;

import app.util2.SessionManager;

import app.util3.AppStatusResponse;

import app.profile2.EditTextDialogFragment;
import app.profile2.MemeDetailFragment;

import app.favorites.FavoritesFragment;

import app.feedback.PlaybackHost;

import app.tabs.TabContainer;
import app.tabs.TabController;

import app.task3.BaseTask;

import app.background.MemeMakerLoadTask;

import app.feed4.ToggleClickListener;

import achievements.BaseStatsFragment;

import app.account2.EmailSuggestionFragment;
import app.account2.LoginFormFragment;
import app.account2.PasswordResetFragment;

import ui.AccountRecord;
import ui.BaseDialogFragment;
import ui.TermsOfServiceFragment;

import app.util.StringChecks;


import feedback.AuthInterceptor;

import common.Reloadable;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.ThreadPoolExecutor;
import com.pelrano.memedroid.R;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Any index that is not listed ends in the default
     * MemeMakerLoadTask case.
     */
    public final int caseIndex;
    /**
     * Untyped and cast inside each case, so a mismatch between owner and index fails with
     * ClassCastException only on click.
     */
    public final Object owner;

    public ClickHandler(Object obj, int i) {
        this.caseIndex = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            // GridFragment installs this case on its progress view. Calling showContent() hides
            // that view, shows the content and starts the load task again.
            case 0:
                ((GridFragment) this.owner).showContent();
                return;
            case 1:
                ((GalleryFragment) this.owner).presenter.loadNextPage();
                return;
            case 2:
                ((FeedFragment) this.owner).startLoading();
                return;
            case 3:
                // Any exception from dismiss() is printed and swallowed, so the click never
                // propagates it.
                try {
                    ((EmptyStateFragment) this.owner).dismiss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                {
                    // Case 4 reactivates the fragment held by the request. It then gives the fetch
                    // task the request's callback router as its store before calling start(), so
                    // the task starts with the router already set.
                    HttpRequest request = ((app.gallery2.GalleryFragment) this.owner).presenter;
                    ((app.gallery2.GalleryFragment) request.fragment).setActive(true);
                    ((CacheKeySupplier) request.keySupplier).getCacheKey();
                    CallbackRouter callbackRouter = (CallbackRouter) request.callbackRouter;
                    FetchAllTask fetchAllTask = (FetchAllTask) request.fetchTask;
                    fetchAllTask.store = callbackRouter;
                    fetchAllTask.start();
                    return;
                }
            case 5:
                ((Reloadable) this.owner).reload();
                return;
            case 6:
                {
                    // Refresh goes to the hosting activity only when it implements
                    // CommentActionListener. If it does not, or if getActivity() returns null,
                    // instanceof is false and the click does nothing.
                    BaseItemFragment baseItemFragment = (BaseItemFragment) this.owner;
                    FragmentActivity activity = baseItemFragment.getActivity();
                    if (activity instanceof CommentActionListener) {
                        ((CommentActionListener) activity).onRefresh();
                        return;
                    }
                    return;
                }
            case 7:
                ((CommentsFragment2) this.owner).presenter.refresh();
                return;
            case 8:
                {
                    // Case 8 submits a comment report. The spinner's selected item supplies the
                    // reason and the edit text supplies the description; both are read before the
                    // request is built.
                    DetailSpinnerFragment detailSpinnerFragment = (DetailSpinnerFragment) this.owner;
                    String reason = ((Spinner) detailSpinnerFragment.views.footerView).getSelectedItem().toString();
                    String description = ((EditText) detailSpinnerFragment.views.textView).getText().toString();
                    VoteRequest voteRequest = detailSpinnerFragment.presenter;
                    DetailSpinnerFragment sessionFragment = voteRequest.session;
                    ItemViews itemViews = sessionFragment.views;
                    // When views is null, disabling the action view is skipped, but the loading
                    // state and the report still go ahead.
                    if (itemViews != null) {
                        itemViews.actionView.setClickable(false);
                    }
                    sessionFragment.setLoading(true);
                    AgreementCallback agreementCallback = voteRequest.onResult;
                    // The request's result callback is wrapped in a CallbackRouter constructed
                    // with 18, and that router becomes the task's callback.
                    CallbackRouter callbackRouter = new CallbackRouter(agreementCallback, 18);
                    ReportCommentTask reportCommentTask = voteRequest.request;
                    // The request's timeout field supplies the comment id for the report.
                    reportCommentTask.commentId = voteRequest.timeout;
                    reportCommentTask.reason = reason;
                    reportCommentTask.description = description;
                    reportCommentTask.callback = callbackRouter;
                    // The task enqueues itself on its own store only after every field is set, so
                    // the queued task carries the full report.
                    reportCommentTask.store.enqueue(reportCommentTask);
                    return;
                }
            case 9:
                ((BaseListFragment) this.owner).presenter.startLoad();
                return;
            case 10:
                {
                    // Case 10 opens the owner's url with ACTION_VIEW. If no app can handle it, the
                    // ActivityNotFoundException is caught and the error_not_logged_in string is
                    // shown as a short toast (duration 0).
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(((AppStatusResponse) this.owner).url));
                    try {
                        view.getContext().startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(view.getContext(), R.string.error_not_logged_in, 0).show();
                        return;
                    }
                }
            case 11:
                {
                    // Case 11 runs an AsyncLoadTask for the meme action fragment with an empty
                    // parameter array. The cast requires the pool's primary field to hold a
                    // ThreadPoolExecutor.
                    Context context = view.getContext();
                    MemeActionFragment memeActionFragment = (MemeActionFragment) this.owner;
                    // Dereferences the owner, so a null owner fails here before any task is
                    // created.
                    memeActionFragment.getClass();
                    AppCoordinator executors = AppExecutors.executors;
                    task.BackgroundTask task = new AsyncLoadTask(memeActionFragment, context);
                    Void[] params = new Void[0];
                    task.execute((ThreadPoolExecutor) executors.primary, params);
                    return;
                }
            case 12:
                {
                    // Case 12 packs the dialog's item id, the selected spinner text and the typed
                    // message into one AccountRecord, stored in its timestamp, token and
                    // accountName fields. That record is the only parameter passed to a
                    // BackgroundTask constructed with 2.
                    AppCoordinator executors = AppExecutors.executors;
                    Context context = view.getContext();
                    BaseDialogFragment dialogFragment = (BaseDialogFragment) this.owner;
                    BackgroundTask task = new BackgroundTask(2, dialogFragment, context);
                    long itemId = dialogFragment.itemId;
                    String selection = ((Spinner) dialogFragment.binding.firstMenuItem).getSelectedItem().toString();
                    String message = ((EditText) dialogFragment.binding.secondMenuItem).getText().toString();
                    AccountRecord record = new AccountRecord();
                    record.timestamp = itemId;
                    record.token = selection;
                    record.accountName = message;
                    AccountRecord[] records = {record};
                    task.executeOnExecutor((ThreadPoolExecutor) executors.primary, records);
                    return;
                }
            case 13:
                try {
                    ((TermsOfServiceFragment) this.owner).dismiss();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 14:
                {
                    // Case 14 puts the favorites presenter into its loading state before asking
                    // the host to refresh, passing false and the presenter's rebuild action.
                    AuthInterceptor authInterceptor = ((FavoritesFragment) this.owner).presenter;
                    authInterceptor.setLoading(true);
                    PlaybackHost playbackHost = authInterceptor.rebuildAction;
                    authInterceptor.host.requestRefresh(false, playbackHost);
                    return;
                }
            case 15:
                ((Reloadable) this.owner).reload();
                return;
            case 16:
                {
                    // Case 16 validates a registration form. Every check runs and sets its own
                    // field error, so one click can flag several problems, and focus ends on the
                    // field of the last failing check.
                    LoginFormFragment loginFormFragment = (LoginFormFragment) this.owner;
                    String email = ((EditText) loginFormFragment.binding.contentView).getText().toString();
                    String password = ((EditText) loginFormFragment.binding.feedbackView).getText().toString();
                    boolean hasError;
                    boolean blocked;
                    // On a mismatch the confirmation field is cleared, so the password has to be
                    // retyped there.
                    if (!password.equals(((EditText) loginFormFragment.binding.titleView).getText().toString())) {
                        ((EditText) loginFormFragment.binding.feedbackView).setError(loginFormFragment.getString(R.string.error_passwords_mismatch));
                        ((EditText) loginFormFragment.binding.titleView).setText((CharSequence) null);
                        ((EditText) loginFormFragment.binding.feedbackView).requestFocus();
                        hasError = true;
                    } else {
                        hasError = false;
                    }
                    // Checked only when formVisible is set. A password equal to the email text is
                    // rejected with the error_password_too_short string.
                    if (loginFormFragment.formVisible && password.equals(email)) {
                        ((EditText) loginFormFragment.binding.titleView).setText((CharSequence) null);
                        ((EditText) loginFormFragment.binding.feedbackView).setError(loginFormFragment.getString(R.string.error_password_too_short));
                        ((EditText) loginFormFragment.binding.feedbackView).requestFocus();
                        hasError = true;
                    }
                    if (loginFormFragment.formVisible && email.length() == 0) {
                        ((EditText) loginFormFragment.binding.contentView).setError(loginFormFragment.getString(R.string.error_field_required));
                        ((EditText) loginFormFragment.binding.contentView).requestFocus();
                        hasError = true;
                    }
                    // blocked takes the earlier hasError unless the password itself fails
                    // isValidPassword. For example, a mismatch with a valid password still gives
                    // blocked = true, so nothing is submitted.
                    if (!((SessionManager) loginFormFragment.presenter).isValidPassword(password)) {
                        ((EditText) loginFormFragment.binding.feedbackView).setError(loginFormFragment.getString(R.string.error_field_required));
                        ((EditText) loginFormFragment.binding.feedbackView).requestFocus();
                        blocked = true;
                    } else {
                        blocked = hasError;
                    }
                    if (!blocked) {
                        AppCoordinator executors = AppExecutors.executors;
                        // The task is constructed with 1 together with the email and password,
                        // whereas the reset screen in case 18 passes 4.
                        FormSubmitTask task = new FormSubmitTask(loginFormFragment, 1, email, password);
                        Void[] params = new Void[0];
                        task.executeOnExecutor((ThreadPoolExecutor) executors.primary, params);
                        return;
                    }
                    return;
                }
            case 17:
                {
                    // Case 17 starts the background task only for an email that StringChecks
                    // accepts. Otherwise the field shows error_invalid_email and no task runs.
                    EmailSuggestionFragment emailSuggestionFragment = (EmailSuggestionFragment) this.owner;
                    String email = ((AutoCompleteTextView) emailSuggestionFragment.binding.emailField).getText().toString();
                    ((SessionManager) emailSuggestionFragment.session).getClass();
                    if (StringChecks.isValidEmail(email)) {
                        AppCoordinator executors = AppExecutors.executors;
                        BackgroundTask task = new BackgroundTask(3, emailSuggestionFragment, email);
                        Void[] params = new Void[0];
                        task.executeOnExecutor((ThreadPoolExecutor) executors.primary, params);
                        return;
                    } else {
                        ((AutoCompleteTextView) emailSuggestionFragment.binding.emailField).setError(emailSuggestionFragment.getString(R.string.error_invalid_email));
                        return;
                    }
                }
            case 18:
                {
                    PasswordResetFragment passwordResetFragment = (PasswordResetFragment) this.owner;
                    // Case 18 first clears any old error on the new-password field. It then checks
                    // in order that the confirmation matches and that isValidPassword accepts the
                    // password, and the first failure returns without submitting.
                    String newPassword = ((EditText) passwordResetFragment.views.newPasswordField).getText().toString();
                    ((EditText) passwordResetFragment.views.newPasswordField).setError(null);
                    if (!((EditText) passwordResetFragment.views.confirmField).getText().toString().equals(newPassword)) {
                        ((EditText) passwordResetFragment.views.confirmField).setError(passwordResetFragment.getString(R.string.error_passwords_mismatch));
                        ((EditText) passwordResetFragment.views.confirmField).requestFocus();
                        return;
                    } else if (!((SessionManager) passwordResetFragment.component).isValidPassword(newPassword)) {
                        ((EditText) passwordResetFragment.views.newPasswordField).setError(passwordResetFragment.getString(R.string.error_field_required));
                        ((EditText) passwordResetFragment.views.newPasswordField).requestFocus();
                        return;
                    } else {
                        AppCoordinator executors = AppExecutors.executors;
                        // The email comes from a field of the fragment, not from the form, and is
                        // submitted together with the new password.
                        String email = passwordResetFragment.email;
                        FormSubmitTask task = new FormSubmitTask(passwordResetFragment, 4, email, newPassword);
                        Void[] params = new Void[0];
                        task.executeOnExecutor((ThreadPoolExecutor) executors.primary, params);
                        return;
                    }
                }
            case 19:
                {
                    EditTextDialogFragment editTextDialogFragment = (EditTextDialogFragment) this.owner;
                    String trim = ((EditText) editTextDialogFragment.viewHolder2.secondaryView).getText().toString().trim();
                    String text;
                    // Trimmed input that is empty becomes null, so the task never receives an
                    // empty string. For example, "  " trims to "" and is passed as null.
                    if (trim.length() != 0) {
                        text = trim;
                    } else {
                        text = null;
                    }
                    AppCoordinator executors = AppExecutors.executors;
                    BackgroundTask task = new BackgroundTask(5, editTextDialogFragment, text);
                    Void[] params = new Void[0];
                    task.executeOnExecutor((ThreadPoolExecutor) executors.primary, params);
                    return;
                }
            case 20:
                ((MemeDetailFragment) this.owner).getActivity().onBackPressed();
                return;
            case 21:
                {
                    // Case 21 runs its AsyncLoadTask on the secondary executor, whereas cases 11
                    // and 22 use the primary one.
                    app.profile2.BaseListFragment feedbackViewHolder = (app.profile2.BaseListFragment) this.owner;
                    feedbackViewHolder.getClass();
                    AppCoordinator executors = AppExecutors.executors;
                    task.BackgroundTask task = new AsyncLoadTask(feedbackViewHolder, 3);
                    Void[] params = new Void[0];
                    task.execute((ThreadPoolExecutor) executors.secondary, params);
                    return;
                }
            case 22:
                {
                    // Case 22 loads stats through an AsyncLoadTask constructed with 4, on the
                    // primary executor.
                    BaseStatsFragment baseStatsFragment = (BaseStatsFragment) this.owner;
                    baseStatsFragment.getClass();
                    AppCoordinator executors = AppExecutors.executors;
                    task.BackgroundTask task = new AsyncLoadTask(baseStatsFragment, 4);
                    Void[] params = new Void[0];
                    task.execute((ThreadPoolExecutor) executors.primary, params);
                    return;
                }
            case 23:
                {
                    // Case 23 shows progress on the row's feedback view only when a row holder
                    // exists, and submits the controller's task either way.
                    TabController tabController = ((TabContainer) this.owner).controller;
                    RowViewHolder rowViewHolder = tabController.holder.rowHolder;
                    if (rowViewHolder != null) {
                        ((BackgroundFeedbackView) rowViewHolder.primaryView).showProgress();
                    }
                    PlaybackHost host = tabController.host;
                    BaseTask baseTask = tabController.task;
                    // The host must be set before submit() so the result reaches it.
                    baseTask.callback = host;
                    baseTask.submit();
                    return;
                }
            case 24:
                ((MemeMakerLoadTask) this.owner).run();
                return;
            case 25:
                {
                    // The owner's runnable field must hold a ToggleClickListener or null, and the
                    // clicked view is forwarded to it unchanged.
                    ToggleClickListener toggleClickListener = (ToggleClickListener) ((PageLoadCallback) this.owner).runnable;
                    // With no listener attached, the click is ignored.
                    if (toggleClickListener != null) {
                        toggleClickListener.onClick(view);
                        return;
                    }
                    return;
                }
            // Case 26 and the default both behave like case 24 and run the owner task directly.
            case 26:
                ((MemeMakerLoadTask) this.owner).run();
                return;
            default:
                ((MemeMakerLoadTask) this.owner).run();
                return;
        }
    }
}
