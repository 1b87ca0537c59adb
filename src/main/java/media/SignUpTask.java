package media;

import android.content.Context;
import android.widget.Toast;

import app.account2.LoginFragment2;
import app.api.ApiError;
import app.auth.LoginCredentials;
import app.auth.LoginHelper;
import app.task.BaseAsyncTask;
import app.util2.SessionManager;

/**
 * Logs in with a user name (or e-mail address) and password from the login form. The form is
 * locked while the request runs; a successful login becomes the session (the session listeners
 * take it from there), a failed one is reported on the form.
 */
public final class SignUpTask extends BaseAsyncTask<Void, Void, ApiError> {
    /** LoginHelper modes for the two kinds of name. */
    private static final int MODE_EMAIL = 0;
    private static final int MODE_USERNAME = 3;

    public final LoginFragment2 fragment;
    public final int kind;
    public final String name;
    public final String password;

    public SignUpTask(LoginFragment2 fragment, int kind, String name, String password) {
        this.fragment = fragment;
        this.kind = kind;
        this.name = name;
        this.password = password;
    }

    @Override
    protected void onPreExecute() {
        // Set before the view check, so the flag is right even when the form's views are gone.
        fragment.loading = true;
        if (fragment.views != null) {
            fragment.updateLoadingState();
        }
    }

    @Override
    protected ApiError doInBackground(Void... params) {
        SessionManager manager = (SessionManager) fragment.component;
        // Any name containing '@', e.g. "a@b", is sent as an e-mail address; every other name as a
        // user name.
        int mode = name.indexOf('@') >= 0 ? MODE_EMAIL : MODE_USERNAME;
        LoginCredentials credentials = new LoginCredentials(name, password, null);
        ApiError response = LoginHelper.login(manager.appContext, manager.deviceRequest, credentials, mode);
        // Only a successful response stores the credentials; a null response stores nothing.
        if (response != null && response.isSuccess()) {
            // Kept for the saved-credentials login.
            manager.storeCredentials(name, password);
        }
        // Called with every response, including null and failed ones.
        manager.handleLoginResponse(response);
        SessionManager.trackLogin(response);
        return response;
    }

    @Override
    protected void onPostExecute(ApiError response) {
        fragment.loading = false;
        // The form's views are gone: only the flag is reset, and nothing is shown.
        if (fragment.views == null) {
            return;
        }
        fragment.updateLoadingState();
        // A null response counts as a failure too.
        if (response == null || !response.isSuccess()) {
            Context context = fragment.views.context;
            String message = fragment.views.listener != null
                    ? fragment.views.listener.getErrorMessage(context, response)
                    : null;
            // No message (no provider, or none for this error) means no toast.
            if (message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
