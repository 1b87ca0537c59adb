/*
 * Runs the off-main-thread work for several screens in one AsyncTaskBase subclass; the mode fixed
 * by the constructor picks both the background job and the UI steps around it. Where a mode needs
 * it, onPreExecute puts the owner's views into a busy state. doInBackground then does the load or
 * API call using target and argument, and onPostExecute restores the views and shows the result or
 * error. Mode 0 also publishes an early result through onProgressUpdate, and both that and the
 * final result go through updateList. The branches cast target and argument without checks, so the
 * owner must be the type its mode expects.
 */
package app.entry;

import app.chat.conversation.SortComparator;
import app.auth.LoginCredentials;
import app.auth.LoginHelper;
import app.account2.EmailSuggestionFragment;
import app.account2.FormHolder;
import app.account2.LoginController;
import app.core.Main;
import app.emoticon.EmoticonData;
import app.emoticon.EmoticonSpanner;
import app.emoticon.PriorityComparator;
import app.ignore2.IgnoredUser;
import app.profile2.EditTextDialogFragment;
import app.profile2.PostViewHolder;
import app.profile2.UserInfo2;
import app.profile2.UserProfileFragment;
import app.profile2.UserStateTask;
import app.comments3.CommentViewHolders;
import app.comments3.ErrorPresenter;
import app.upload2.UploadErrorMessageProvider;
import app.util2.AccountController;
import app.util2.SessionManager;
import views.ProfileAdapter;
import views.EmoticonPagerHolder;
import app.util2.DeviceAwareRequest;
import app.api.ApiError;
import app.api.ApiRequest;
import app.api.response.ApiClient;
import app.api.response.ApiResponse;
import app.api.ApiResult;
import app.base2.ReportTask;
import ui.AccountRecord;
import ui.ArgumentsDialogFragment;
import ui.BaseDialogFragment;
import ui.ResultTextProvider;
import app.util.StringChecks;
import app.util3.Executor;
import app.task.AsyncTaskBase;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import com.pelrano.memedroid.R;

// Background work of several screens; mode selects which one this instance runs.
public final class BackgroundTask extends AsyncTaskBase {
    /**
     * Chosen once per instance. Modes 0 to 5 have their own branches, and doInBackground and
     * onPostExecute send any other value to the avatar path, while onPreExecute prepares that path
     * only for mode 6.
     */
    public final int mode;
    /**
     * Input for the background job: a string, a Context or the EmoticonSpanner, depending on mode.
     * It is not final because mode 0 overwrites it with the cached ignored-user set so that
     * onProgressUpdate can read it.
     */
    public Object argument;
    /**
     * The owning screen object, except in mode 1, where it is a WeakReference to the
     * EmoticonPagerHolder that onPostExecute must unwrap and null-check.
     */
    public final Object target;

    /**
     * General constructor; the caller must pair mode with a target and an argument of the types
     * that mode's branches cast to.
     */
    public BackgroundTask(int mode, Object target, Object argument) {
        super();
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Mode 1: the spanner goes in argument and the holder is held only weakly, so onPostExecute
     * skips the view update if the holder has been collected by then.
     */
    public BackgroundTask(EmoticonSpanner spanner, EmoticonPagerHolder holder) {
        super();
        this.mode = 1;
        this.argument = spanner;
        this.target = new WeakReference<>(holder);
    }

    /**
     * Mode 0 for a FeedFragment; argument stays null until doInBackground fills it with the cached
     * set.
     */
    public BackgroundTask(FeedFragment fragment) {
        super();
        this.mode = 0;
        this.target = fragment;
    }

    /**
     * Runs on the worker thread; the branches work with stores, API clients and computed lists
     * rather than views, and the returned object reaches onPostExecute, which casts it to the type
     * expected for the same mode.
     */
    @Override
    public Object doInBackground(Object[] params) {
        // Mode is fixed at construction: 0 loads ignored users for FeedFragment, 1 builds emoticon
        // lists for an EmoticonPagerHolder, 2 to 5 run account and profile requests, and any other value
        // uploads (or removes) the avatar.
        switch (this.mode) {
            case 0: {
                params = (Void[]) params;
                FeedFragment owner = (FeedFragment) this.target;
                // Publish the cached users first, then sync and return the fresh set
                Set<IgnoredUser> users = owner.store.getRalbeRa();
                this.argument = users;
                // Triggers onProgressUpdate on the UI thread, so the cached set is shown before
                // the slower sync finishes.
                publishProgress(new Void[0]);
                // The store is read again after sync so that the returned set reflects the sync,
                // not the earlier cache.
                owner.store.sync(false);
                users = owner.store.getRalbeRa();
                return users;
            }
            case 1: {
                Void[] voidArray = (Void[]) params;
                EmoticonSpanner owner = (EmoticonSpanner) this.argument;
                owner.loadEmoticons();
                owner.loadEmoticons();
                // allEmoticons is the spanner's own list; both result lists are copies of it, so
                // the filtering and sorting below leave it unchanged.
                ArrayList<EmoticonData> allEmoticons = owner.emoticons;
                // First result: all emoticons in SortComparator order, with deprecated entries
                // removed through the iterator during the walk.
                List<EmoticonData> sortedEmoticons = new ArrayList<EmoticonData>(allEmoticons);
                Collections.sort(sortedEmoticons, new SortComparator(7));
                Iterator<EmoticonData> iterator = sortedEmoticons.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().deprecated) {
                        iterator.remove();
                    }
                }
                owner.loadEmoticons();
                owner.loadEmoticons();
                // Second result: only emoticons whose key appears in the usage map, then ordered
                // by PriorityComparator over that same map.
                List<EmoticonData> suggestedEmoticons = new ArrayList<EmoticonData>(allEmoticons);
                HashMap usageMap = owner.usageTracker.getUsage();
                Iterator<EmoticonData> iterator2 = suggestedEmoticons.iterator();
                while (iterator2.hasNext()) {
                    if (!usageMap.containsKey(iterator2.next().key)) {
                        iterator2.remove();
                    }
                }
                Collections.sort(suggestedEmoticons, new PriorityComparator(usageMap));
                Pair<List<EmoticonData>, List<EmoticonData>> result = new Pair<List<EmoticonData>, List<EmoticonData>>(sortedEmoticons, suggestedEmoticons);
                // Fallback so the suggested list is never empty while any non-deprecated emoticon
                // exists. Example: with no recorded usage, sorted [a, b, c] and suggested []
                // become sorted [a, b, c] and suggested [a].
                if (result.second.isEmpty() && !result.first.isEmpty()) {
                    result.second.add(result.first.get(0));
                }
                return result;
            }
            case 2: {
                // Mode 2: builds the descriptor from the Context in argument and the first
                // AccountRecord passed to execute, so params must hold at least one record;
                // onPostExecute reads the result as a ReportTask.
                return ((BaseDialogFragment) this.target).createDescriptor((Context) this.argument, ((AccountRecord[]) params)[0]);
            }
            case 3: {
                params = (Void[]) params;
                SessionManager sessionManager = (SessionManager) ((EmailSuggestionFragment) this.target).session;
                ApiClient apiClient = sessionManager.apiClient;
                ApiResult result = new ApiResult();
                // Without a connection no request is sent, and the result carries code 8006
                // instead of a server reply.
                if (StringChecks.isConnected(sessionManager.appContext)) {
                    ApiRequest request = new ApiRequest("recover_password", 0);
                    // addParam takes the value first and the parameter name second; here the value
                    // is the email text held in argument.
                    request.addParam((String) this.argument, "email");
                    apiClient.executeSafely(result, request);
                } else {
                    result.code = 8006;
                }
                return result;
            }
            case 4: {
                params = (Void[]) params;
                LoginController controller = (LoginController) this.target;
                // Only login modes 1 and 2 reach the server, each passing its own number to
                // LoginHelper.login. Any other mode returns a locally built response with code
                // 8008 and sends no request.
                int loginMode = controller.mode;
                String username = (String) this.argument;
                AccountController accountController = controller.session;
                if (loginMode == 1) {
                    SessionManager sessionManager = (SessionManager) accountController;
                    LoginCredentials loginCredentials = new LoginCredentials(username);
                    Context context = sessionManager.appContext;
                    ApiClient apiClient = sessionManager.apiClient;
                    // The session's client is cast to DeviceAwareRequest for LoginHelper, so it
                    // must be of that type.
                    ApiResponse response = LoginHelper.login(context, (DeviceAwareRequest) apiClient, loginCredentials, 1);
                    // The response goes to the session and to login tracking before it is returned
                    // for onPostExecute.
                    sessionManager.handleLoginResponse(response);
                    SessionManager.trackLogin(response);
                    return response;
                } else if (loginMode == 2) {
                    SessionManager sessionManager = (SessionManager) accountController;
                    LoginCredentials loginCredentials = new LoginCredentials(username);
                    Context context = sessionManager.appContext;
                    ApiClient apiClient = sessionManager.apiClient;
                    ApiResponse response = LoginHelper.login(context, (DeviceAwareRequest) apiClient, loginCredentials, 2);
                    sessionManager.handleLoginResponse(response);
                    SessionManager.trackLogin(response);
                    return response;
                } else {
                    ApiResponse apiResponse = new ApiResponse();
                    apiResponse.code = 8008;
                    return apiResponse;
                }
            }
            case 5: {
                params = (Void[]) params;
                app.profile2.SessionManager sessionManager = ((EditTextDialogFragment) this.target).presenter;
                // The ReportTask is the result holder that executeSafely fills and that
                // onPostExecute checks with isSuccess.
                ReportTask task = new ReportTask();
                Executor executor = sessionManager.apiClient;
                ApiRequest request = new ApiRequest("update_user_status", 1);
                String status = (String) this.argument;
                request.addParam(status, "status");
                executor.executeSafely(task, request);
                // On success, the cached avatar data is cleared, the stored profile (if one
                // exists) gets the new status, and a UserStateTask is posted. A failed request
                // leaves all local state as it was.
                if (task.isSuccess()) {
                    sessionManager.clearCachedAvatarData();
                    UserInfo2 user = sessionManager.loadStoredProfile();
                    if (user != null) {
                        user.status = status;
                        sessionManager.storeProfile(user);
                    }
                    Main.executors.postToHandler(new UserStateTask(sessionManager, 0));
                }
                return task;
            }
            default: {
                params = (Void[]) params;
                // Mode 6 and any other unlisted mode land here; onPostExecute reads the result as
                // an app.profile2.UserInfo.
                UserProfileFragment owner = (UserProfileFragment) this.target;
                String username = (String) this.argument;
                // A null uri is passed on to uploadAvatar as null (the avatar is removed).
                if (username == null) {
                    return owner.registry.uploadAvatar(null);
                } else {
                    return owner.registry.uploadAvatar(username);
                }
            }
        }
    }

    /**
     * UI-thread setup before the job starts. Mode 1, mode 4 and unlisted modes other than 6 change
     * nothing here.
     */
    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 0: {
                // Shows progress in the feedback view, which onViewCreated also made the list's
                // empty view.
                FeedFragment owner = (FeedFragment) this.target;
                ((BackgroundFeedbackView) owner.viewHolder.secondaryView).showProgress();
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                BaseDialogFragment owner = (BaseDialogFragment) this.target;
                // Blocks dismissal and taps on the loading view while the request runs. Visibility
                // 8 is GONE and 0 is VISIBLE; onPostExecute reverses all four steps.
                owner.setCancelable(false);
                owner.binding.loadingView.setClickable(false);
                ((View) owner.binding.titleView).setVisibility(8);
                owner.binding.feedbackView.setVisibility(0);
                break;
            }
            case 3: {
                EmailSuggestionFragment owner = (EmailSuggestionFragment) this.target;
                // The same 8/0 visibility pattern; onPostExecute sets these two views back the
                // other way once the request returns.
                owner.binding.progressView.setVisibility(8);
                owner.binding.contentView.setVisibility(0);
                break;
            }
            case 5: {
                ((EditTextDialogFragment) this.target).showLoading(true);
                break;
            }
            case 6: {
                UserProfileFragment owner = (UserProfileFragment) this.target;
                // updateLoadingState reads this flag; onPostExecute clears it whatever the
                // outcome.
                owner.loading = true;
                UserProfileFragment.updateLoadingState(owner);
                break;
            }
            default:
                break;
        }
    }

    /**
     * UI-thread handling of the doInBackground result. Most branches first check that the owner's
     * binding or holder still exists, since the views may be gone by the time the job finishes.
     */
    @Override
    public void onPostExecute(Object result) {
        switch (this.mode) {
            case 0: {
                updateList((Set<IgnoredUser>) result);
                break;
            }
            case 1: {
                Pair<List<EmoticonData>, List<EmoticonData>> result2 = (Pair<List<EmoticonData>, List<EmoticonData>>) result;
                EmoticonPagerHolder profileHolder = ((WeakReference<EmoticonPagerHolder>) this.target).get();
                if (profileHolder != null) {
                    // The pager jumps to page 0 only when more than one emoticon is suggested; a
                    // lone entry, such as the fallback, leaves the current page as it is.
                    if (result2.second.size() > 1) {
                        profileHolder.viewPager.setCurrentItem(0, false);
                    }
                    profileHolder.firstTab.setVisibility(0);
                    ProfileAdapter adapter = profileHolder.pagerAdapter;
                    // The suggested list goes in items and the full sorted list in presenter
                    // before the adapter is told to redraw.
                    adapter.items = result2.second;
                    adapter.presenter = result2.first;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 2: {
                ApiError error = (ReportTask) result;
                BaseDialogFragment owner = (BaseDialogFragment) this.target;
                // Cancelability is restored before the binding check, so it comes back even when
                // the views are gone.
                owner.setCancelable(true);
                CommentViewHolders targetProfileRef = owner.binding;
                if (targetProfileRef != null) {
                    targetProfileRef.loadingView.setClickable(true);
                    ((View) owner.binding.titleView).setVisibility(0);
                    owner.binding.feedbackView.setVisibility(8);
                    if (error.isSuccess()) {
                        // Toast length 0 is the short duration. Any exception from dismiss is
                        // dropped, so this handler ends normally either way.
                        Toast.makeText(owner.binding.context, owner.getString(R.string.report_sent), 0).show();
                        try {
                            owner.dismiss();
                        } catch (Exception ignored) {}
                    } else {
                        ((ResultTextProvider) owner.binding.recyclerView).handleError(owner.binding.context, error);
                    }
                }
                break;
            }
            case 3: {
                ApiResult result2 = (ApiResult) result;
                EmailSuggestionFragment owner = (EmailSuggestionFragment) this.target;
                if (owner.binding != null) {
                    owner.binding.progressView.setVisibility(0);
                    owner.binding.contentView.setVisibility(8);
                    if (result2.isSuccess()) {
                        // The tag lookup keeps a second confirmation dialog from stacking on one
                        // that is already shown.
                        if (owner.getFragmentManager().findFragmentByTag("oJyG7fCvhkQxZgHeLbmS") == null) {
                            ArgumentsDialogFragment dialog = new ArgumentsDialogFragment();
                            String str = owner.getString(R.string.recover_password_sent_title);
                            // getArguments is read again before each put. The first read creates
                            // and attaches the bundle, and the later reads return that same
                            // bundle, so all three strings end up in one bundle.
                            Bundle args = dialog.getArguments();
                            if (args == null) {
                                args = new Bundle();
                                dialog.setArguments(args);
                            }
                            args.putString("OTjf1a6nsr", str);
                            String str2 = owner.getString(R.string.recover_password_sent_message);
                            Bundle args2 = dialog.getArguments();
                            if (args2 == null) {
                                args2 = new Bundle();
                                dialog.setArguments(args2);
                            }
                            args2.putString("0dKNZWp8cb", str2);
                            String str3 = owner.getString(R.string.dialog_button_close);
                            Bundle args3 = dialog.getArguments();
                            if (args3 == null) {
                                args3 = new Bundle();
                                dialog.setArguments(args3);
                            }
                            args3.putString("8Cj1Vs7LEz", str3);
                            dialog.show(owner.getFragmentManager(), "oJyG7fCvhkQxZgHeLbmS");
                        }
                        try {
                            owner.dismiss();
                        } catch (Exception ignored) {}
                    } else if (result2.code == 9002) {
                        ((AutoCompleteTextView) owner.binding.emailField).setError(owner.getString(R.string.error_invalid_email));
                    } else {
                        // Failures other than code 9002 go to the shared error handler; code 9002
                        // instead puts an invalid-email error on the email field.
                        owner.binding.listener.handleError(owner.binding.context, result2);
                    }
                }
                break;
            }
            case 4: {
                ApiResponse response = (ApiResponse) result;
                LoginController controller = (LoginController) this.target;
                FormHolder viewRef = controller.views;
                if (viewRef != null) {
                    // Success greets the user by response.loginInfo.userName in a long toast
                    // (length 1); failure goes to the form's error handler with the same response.
                    if (response.isSuccess()) {
                        Context ctx = controller.views.context;
                        Toast.makeText(ctx, ctx.getString(R.string.login_welcome) + " " + response.loginInfo.userName, 1).show();
                    } else {
                        FormHolder formHolder = controller.views;
                        formHolder.resultHandler.handleError(formHolder.context, response);
                    }
                }
                break;
            }
            case 5: {
                ApiError error = (ReportTask) result;
                EditTextDialogFragment owner = (EditTextDialogFragment) this.target;
                // The loading state is cleared first, whatever the outcome and whether or not the
                // view still exists.
                owner.showLoading(false);
                if (error.isSuccess()) {
                    try {
                        owner.dismiss();
                    } catch (Exception ignored) {}
                } else {
                    // viewHolder2 may be null, and then the error is not shown at all.
                    ViewHolder holder = owner.viewHolder2;
                    if (holder != null) {
                        ((ErrorPresenter) holder.primaryView).handleError(holder.context, error);
                    }
                }
                break;
            }
            default: {
                ApiError error = (app.profile2.UserInfo) result;
                UserProfileFragment owner = (UserProfileFragment) this.target;
                // The flag is cleared even when binding is null; only the view refresh and the
                // error display need the binding.
                owner.loading = false;
                if (owner.binding != null) {
                    UserProfileFragment.updateLoadingState(owner);
                    if (!error.isSuccess()) {
                        PostViewHolder holder = owner.binding;
                        ((UploadErrorMessageProvider) holder.feedbackView).handleError(holder.context, error);
                    }
                }
                break;
            }
        }
    }

    /**
     * Only mode 0 publishes progress; it shows the cached set that doInBackground stored in
     * argument.
     */
    @Override
    public void onProgressUpdate(Object[] progress) {
        if (this.mode != 0) {
            return;
        }
        Set<IgnoredUser> value = (Set<IgnoredUser>) this.argument;
        updateList(value);
    }

    /**
     * Refills the feed list on the UI thread, both for the early cached set and for the final one.
     * It does nothing once onDestroyView has cleared viewHolder.
     */
    public void updateList(Set<IgnoredUser> value) {
        FeedFragment owner = (FeedFragment) this.target;
        ViewHolder viewRef = owner.viewHolder;
        if (viewRef == null) {
            return;
        }
        // A positive cached sync state keeps the set: the empty view gets the empty-gallery text
        // with flag false and the list gets the users. At zero or below, value is discarded, so
        // even a non-empty set shows an empty list with the error text and flag true.
        int cachedState = owner.store.getCachedSyncState();
        EntryAdapter adapter;
        if (cachedState > 0) {
            ((BackgroundFeedbackView) owner.viewHolder.secondaryView).showMessageResource(R.string.gallery_empty_retry, false);
            adapter = owner.adapter;
            adapter.entries.clear();
            adapter.entries.addAll(value);
            // Collections.sort without a comparator needs IgnoredUser to be Comparable, and its
            // natural order decides the display order.
            Collections.sort(adapter.entries);
            adapter.notifyDataSetInvalidated();
        } else {
            HashSet<IgnoredUser> emptySet = new HashSet<IgnoredUser>();
            ((BackgroundFeedbackView) owner.viewHolder.secondaryView).showMessageResource(R.string.error_loading_retry, true);
            EntryAdapter adapter2 = owner.adapter;
            adapter2.entries.clear();
            adapter2.entries.addAll((Set<IgnoredUser>) emptySet);
            Collections.sort(adapter2.entries);
            adapter2.notifyDataSetInvalidated();
        }
    }
}
