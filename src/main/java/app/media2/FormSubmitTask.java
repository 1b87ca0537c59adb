package app.media2;

import android.content.Context;

import app.account2.LoginFormFragment;
import app.account2.PasswordResetFragment;
import app.api.ApiError;
import app.api.ApiRequest;
import app.api.ApiResult;
import app.auth.LoginCredentials;
import app.auth.LoginHelper;
import app.comments3.ApiResponse;
import app.task.BaseAsyncTask;
import app.util.StringChecks;
import app.util2.SessionManager;

/**
 * Sends one of the account forms, chosen by kind. Kind 1: the login form (LoginFormFragment) logs
 * in with an e-mail address or a user name (login_by_email / login_by_username through
 * LoginHelper) and the password. Kind 4: the password reset form (PasswordResetFragment) sets a
 * new password for the e-mail address (request reset_password, params email and password).
 * The form ignores clicks on its submit view while the request runs; a failure is shown by the
 * form's error dialogs, a successful login becomes the session (its listeners take it from there)
 * and a successful reset closes the reset screen.
 */
public final class FormSubmitTask extends BaseAsyncTask<Void, Void, ApiError> {
    /** LoginHelper modes for the two kinds of name. */
    private static final int MODE_EMAIL = 0;
    private static final int MODE_USERNAME = 3;

    public final Object form;
    public final int kind;
    /** The e-mail address or user name. */
    public final String name;
    public final String password;

    public FormSubmitTask(Object form, int kind, String name, String password) {
        this.form = form;
        this.kind = kind;
        this.name = name;
        this.password = password;
    }

    @Override
    protected void onPreExecute() {
        // Called before doInBackground, so the form is blocked before the request starts.
        setBusy(true);
    }

    @Override
    protected ApiError doInBackground(Void... params) {
        // Any kind other than 1 is handled as the reset form.
        if (kind == 1) {
            SessionManager manager = (SessionManager) ((LoginFormFragment) form).presenter;
            // Any '@' means an e-mail address: "a@b" uses MODE_EMAIL, while "abc" uses
            // MODE_USERNAME.
            int mode = name.indexOf('@') >= 0 ? MODE_EMAIL : MODE_USERNAME;
            LoginCredentials credentials = new LoginCredentials(name, password, null);
            ApiError response = LoginHelper.login(manager.appContext, manager.deviceRequest, credentials, mode);
            // The manager applies the result to the session before it is returned for display.
            manager.handleLoginResponse(response);
            SessionManager.trackLogin(response);
            return response;
        }
        SessionManager manager = (SessionManager) ((PasswordResetFragment) form).component;
        // Filled in by the request, or given the no-connection code. It is returned either way.
        ApiResult result = new ApiResult();
        // Without a connection no request is sent; code 8006 is the no-connection error.
        if (StringChecks.isConnected(manager.appContext)) {
            ApiRequest request = new ApiRequest("reset_password", 0);
            // The value comes first, then the parameter name.
            request.addParam(name, "email");
            request.addParam(password, "password");
            manager.apiClient.executeSafely(result, request);
        } else {
            result.code = 8006;
        }
        return result;
    }

    @Override
    protected void onPostExecute(ApiError result) {
        // Unblocks the form whatever the outcome.
        setBusy(false);
        if (kind == 1) {
            LoginFormFragment fragment = (LoginFormFragment) form;
            // Only failures are shown, and a null result counts as one. A form whose views are
            // gone shows nothing.
            if (fragment.binding != null && (result == null || !result.isSuccess())) {
                ((ApiResponse) fragment.binding.recyclerView).handleError(fragment.binding.context, result);
            }
            return;
        }
        PasswordResetFragment fragment = (PasswordResetFragment) form;
        // The reset screen's views are gone, so there is nothing to update.
        if (fragment.views == null) {
            return;
        }
        // Never null for this kind, because doInBackground always returns its ApiResult.
        if (result.isSuccess()) {
            if (fragment.getActivity() != null) {
                // Skipped when the fragment is no longer attached.
                fragment.getActivity().onBackPressed();
            }
        } else {
            Context context = fragment.views.root.getContext();
            ((ApiResponse) fragment.views.titleView).handleError(context, result);
        }
    }

    private void setBusy(boolean busy) {
        if (kind == 1) {
            LoginFormFragment fragment = (LoginFormFragment) form;
            if (fragment.binding != null) {
                // While busy, clicks on the submit view are ignored.
                fragment.binding.loadingView.setClickable(!busy);
            }
        } else {
            ((PasswordResetFragment) form).showProgress(busy);
        }
    }
}
