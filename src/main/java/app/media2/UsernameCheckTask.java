package app.media2;

import android.content.Context;
import android.widget.Toast;

import app.account2.FormHolder;
import app.account2.LoginController;
import app.api.ApiResult;
import app.auth.RegisterHelper;
import app.forms.Builder;
import app.task.BaseAsyncTask;
import app.util2.SessionManager;
import com.pelrano.memedroid.R;

/**
 * Registers the account of a social sign-in (the controller's mode: 1 Facebook, 2 Google) under
 * the user name the login form asks for, with the external token the sign-in gave. The form is
 * locked while the request runs; a name the server rejects is marked on the user name field,
 * other failures go to the form's error handler.
 */
public final class UsernameCheckTask extends BaseAsyncTask<Void, Void, ApiResult> {
    public final LoginController owner;
    /** Which form step started the task (3: the user name step of the login form). */
    public final int kind;
    public final String username;
    public final String token;

    public UsernameCheckTask(LoginController owner, int kind, String username, String token) {
        this.owner = owner;
        this.kind = kind;
        this.username = username;
        this.token = token;
    }

    @Override
    protected void onPreExecute() {
        // The form may already be gone when the task starts; the lock is then skipped.
        FormHolder views = owner.views;
        if (views != null) {
            // Unlocked again in onPostExecute, but only if the form still exists by then.
            views.termsLink.setClickable(false);
            views.usernameField.setError(null);
        }
    }

    @Override
    protected ApiResult doInBackground(Void... params) {
        // The controller's session must be a SessionManager; otherwise this cast fails on the
        // background thread.
        SessionManager manager = (SessionManager) owner.session;
        Builder request = new Builder();
        request.username = username;
        request.token = token;
        // Runs off the main thread. The form's views are touched only in onPreExecute and
        // onPostExecute.
        ApiResult result = RegisterHelper.register(manager.appContext, manager.deviceRequest, request, owner.mode);
        // Listeners are told of the result whether the registration succeeded or not.
        SessionManager.notifyResult(1, result);
        return result;
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        FormHolder views = owner.views;
        // The form may be gone (LoginHostFragment.onDestroyView clears it); then nothing is shown.
        if (views == null) {
            return;
        }
        views.termsLink.setClickable(true);
        Context context = views.context;
        // On success only the welcome toast is shown, and the field error stays cleared.
        if (result.isValid()) {
            Toast.makeText(context, context.getString(R.string.login_welcome) + " " + username, Toast.LENGTH_LONG).show();
            return;
        }
        // As on the register screen: 8001 is a taken name, 9001 an invalid one.
        int code = result.code;
        if (code == 8001) {
            views.usernameField.setError(context.getString(R.string.register_error_username_taken));
            views.usernameField.requestFocus();
        } else if (code == 9001) {
            views.usernameField.setError(context.getString(R.string.error_invalid_username));
            views.usernameField.requestFocus();
        } else {
            // Every code other than 8001 and 9001 goes to the shared handler.
            views.resultHandler.handleError(context, result);
        }
    }
}
