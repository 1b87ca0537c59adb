/*
 * Drives an OAuth sign-in screen that either logs an existing account in or asks for a username to
 * register a new one. The constructor makes this object the account manager's listener. createView
 * inflates the layout, wires the buttons and starts in the loading state, where onLoadingStarted
 * runs and an access token is expected through onAccessToken. That token goes to the account
 * manager on the runner, and its callbacks lead to a registration task, the username form or the
 * retry panel. View changes from callbacks are posted with runOnUiThread and are skipped once the
 * view holder has been cleared.
 */
package com.zalvarex.memedroid.account.access;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvarex.androidlib.compat.GeckoAsyncTask;
import com.zalvarex.androidlib.threading.ThreadRunner;
import com.zalvarex.androidlib.views.holder.BaseViewHolder;
import com.zalvarex.core.api.listeners.OAuthListener;
import com.zalvarex.core.results.AccountResult;
import com.zalvarex.core.results.LoginError;
import com.zalvarex.core.results.SignUpResult;
import com.zalvarex.memedroid.R;

abstract class OAuthLoginRegisterHelper implements OAuthListener {

    /**
     * Null before createView and after onDestroyView; UI posts and task completions check it
     * before touching views.
     */
    private ViewHolder viewHolder;
    private com.zalvarex.memedroid.auth.manager.AccountManager accountManager;
    private final AuthType authType;
    /**
     * Access token stored by the registration-required callbacks; onRegisterClicked will not
     * submit while it is null.
     */
    private String token;
    private Callback listener;

    /**
     * Registers this helper as the account manager's listener; onDestroyView clears it again.
     */
    public OAuthLoginRegisterHelper(Context context, AuthType authType, Callback listener) {
        this.listener = listener;
        this.accountManager = com.zalvarex.memedroid.auth.manager.AccountManager.INSTANCE.get(context);
        accountManager.setListener(this);
        this.authType = authType;
    }

    /**
     * Must run before any method that touches viewHolder. The error presenter is built from the
     * activity and attached to the holder here.
     */
    public View createView(Activity activity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_oauth_login_register, container, false);
        viewHolder = new ViewHolder(view);
        viewHolder.errorView = new com.zalvarex.memedroid.views.error.ResultErrorPresenter(activity);

        bindListeners();

        return view;
    }

    /**
     * After this, pending UI posts and task completions see a null holder and return without
     * touching views.
     */
    public void onDestroyView() {
        this.accountManager.setListener(null);
        this.viewHolder = null;
    }

    private void bindListeners() {
        // Retry restarts the flow from the loading state, which calls onLoadingStarted again.
        viewHolder.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
            }
        });
        viewHolder.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterClicked();
            }
        });
        viewHolder.tosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionRequested();
                }
            }
        });

        // Any change to the box clears the error that showTosError set on it.
        viewHolder.tosCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewHolder.tosCheckbox.setError(null);
            }
        });

        // The screen starts in the loading state, so onLoadingStarted fires once the listeners are
        // bound.
        this.showLoading();
    }

    /**
     * Shows only the loading panel and hands off to the subclass. It reads viewHolder without a
     * null check, so call it only while the view exists.
     */
    protected void showLoading() {
        viewHolder.retryContainer.setVisibility(View.GONE);
        viewHolder.loadingContainer.setVisibility(View.VISIBLE);
        viewHolder.registerContainer.setVisibility(View.GONE);
        viewHolder.titleLabel.setText(R.string.loading_ppp);

        onLoadingStarted();
    }

    /**
     * Without a token from a registration-required callback there is nothing to register with, so
     * the flow restarts at loading instead.
     */
    protected void onRegisterClicked() {
        if (token == null) {
            showLoading();
            return;
        }
        String name = viewHolder.usernameInput.getText().toString();
        if (!isValidUsername(name)) return;

        // Sign-up runs as a task with the entered name and the stored token; LoginTask handles the
        // outcomes.
        LoginTask task = new LoginTask(name, token);
        com.zalvarex.memedroid.tasks.TaskManager.getInstance().executeTask(task);
    }

    /**
     * The terms checkbox is checked first, so when it is unticked the name is not validated and
     * only the terms error shows.
     */
    private boolean isValidUsername(String name) {
        if (!viewHolder.tosCheckbox.isChecked()) {
            showTosError();

            return false;
        }
        if(!accountManager.isValidName(name)) {
            showIncorrectUsername();

            return false;
        }

        return true;
    }

    private void showTosError() {
        Toast.makeText(viewHolder.getContext(), R.string.uploads_error_tos_needed, Toast.LENGTH_SHORT).show();
        viewHolder.tosCheckbox.setError(viewHolder.getContext().getString(R.string.uploads_error_tos_needed));
    }

    /**
     * Both providers' login-success callbacks take the same path and fetch the account through
     * RegisterTask.
     */
    @Override
    public void onGmailLoginSuccess(String token) {
        requestRegistration(token);
    }

    @Override
    public void onFacebookLoginSuccess(String token) {
        requestRegistration(token);
    }

    private void requestRegistration(String token) {
        runRegistrationTask(token);
    }

    /**
     * Both providers' registration-required callbacks store the token and show the username form.
     */
    @Override
    public void onFacebookRegistrationRequired(String token) {
        promptRegistration(token);
    }

    @Override
    public void onGmailRegistrationRequired(String token) {
        promptRegistration(token);
    }

    /**
     * Any login error switches to the retry panel, whatever its kind.
     */
    @Override
    public void onLoginError(LoginError error) {
        showError();
    }

    public void showIncorrectUsername() {
        viewHolder.usernameInput.setError(viewHolder.getContext().getString(R.string.error_incorrect_username_format));
    }

    public void showExistingUsername() {
        viewHolder.usernameInput.setError(viewHolder.getContext().getString(R.string.register_error_existing_username));
    }

    protected abstract void onLoadingStarted();

    private void promptRegistration(final String accessToken) {
        showRegistrationForm(accessToken);
    }

    /**
     * Posted to the UI thread through the subclass runner; dropped if the view was destroyed
     * before it ran.
     */
    private void showError() {
        getRunner().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewHolder == null) return;
                viewHolder.retryContainer.setVisibility(View.VISIBLE);
                viewHolder.loadingContainer.setVisibility(View.GONE);
                viewHolder.registerContainer.setVisibility(View.GONE);
                viewHolder.titleLabel.setText(R.string.an_error_ocurred);
            }
        });
    }

    /**
     * Only the task's start is posted to the UI thread through TaskManager; the fetch itself
     * happens in RegisterTask.doInBackground.
     */
    private void runRegistrationTask(final String accessToken) {
        com.zalvarex.memedroid.tasks.TaskManager.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.zalvarex.memedroid.tasks.TaskManager.getInstance().executeTask(new RegisterTask(accessToken));
            }
        });
    }

    /**
     * The token is stored before the post, so it stays set even if the view is gone by the time
     * the form would show.
     */
    private void showRegistrationForm(final String token) {
        this.token = token;
        getRunner().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewHolder == null) return;
                viewHolder.retryContainer.setVisibility(View.GONE);
                viewHolder.registerContainer.setVisibility(View.VISIBLE);
                viewHolder.loadingContainer.setVisibility(View.GONE);
                viewHolder.titleLabel.setText(R.string.dialog_register_title);
            }
        });
    }

    /**
     * Runs the login call on the runner. The manager method depends on authType, and with a null
     * authType nothing is called.
     */
    private void loginWithToken(final String accessToken) {
        getRunner().execute(new Runnable() {
            @Override
            public void run() {
                if (authType == AuthType.FACEBOOK) {
                    accountManager.loginWithFacebook(accessToken);
                } else if (authType == AuthType.GMAIL) {
                    accountManager.loginWithGmail(accessToken);
                }
            }
        });
    }

    /**
     * Supplies the runner used both for the background login call and for posting UI updates.
     */
    protected abstract ThreadRunner getRunner();

    public void onConnectionFailed() {
        showError();
    }

    /**
     * Entry point for the provider access token; it starts the login on the runner.
     */
    public void onAccessToken(String accessToken) {
        loginWithToken(accessToken);
    }

    /**
     * Called from LoginTask.onPostExecute when sign-up succeeds and the view still exists.
     */
    public abstract void onLoginSuccess(SignUpResult account);

    public enum AuthType {
        FACEBOOK, GMAIL;
    }

    /**
     * Notified when the terms button is tapped. It may be null, and then the tap does nothing.
     */
    public interface Callback {
        public void onActionRequested();
    }

    /**
     * Fetches the account for a token after a login-success callback, then greets the user or
     * shows the error.
     */
    private final class RegisterTask extends GeckoAsyncTask<Void, Void, AccountResult> {

        private final String accessToken;

        public RegisterTask(String accessToken) {
            this.accessToken = accessToken;
        }

        @Override
        protected AccountResult doInBackground(Void... params) {
            AccountResult account;
            if (authType == AuthType.FACEBOOK) {
                account = accountManager.fetchFacebookAccount(accessToken);

            } else if (authType == AuthType.GMAIL) {
                account = accountManager.fetchGmailAccount(accessToken);
            } else {
                // An unknown authType yields a result marked with the default error rather than
                // null, so onPostExecute still has a result to report.
                account = new AccountResult();
                account.setDefaultError();
            }

            return account;
        }

        @Override
        protected void onPostExecute(AccountResult account) {
            super.onPostExecute(account);
            // The holder may have been cleared by onDestroyView while the fetch ran.
            if (viewHolder == null) return;
            if (account.isSuccessful()) {
                // The greeting is the welcome string, one space, then the account's username.
                Toast.makeText(viewHolder.getContext(), viewHolder.getContext().getString(R.string.welcome) + " " + account.getUser().getUsername(), Toast.LENGTH_LONG).show();
            } else {
                viewHolder.errorView.showError(viewHolder.getContext(), account);
            }
        }
    }

    /**
     * Holds the layout's views. errorView is not found in the layout; createView sets it after
     * construction.
     */
    private static final class ViewHolder extends BaseViewHolder {

        View retryContainer;
        View registerContainer;
        View loadingContainer;
        com.zalvarex.memedroid.views.error.ResultErrorPresenter errorView;
        EditText usernameInput;
        View registerButton;
        TextView titleLabel;
        View retryButton;
        CheckBox tosCheckbox;
        View registerProgress;
        View registerText;
        View tosButton;
        View tosContainer;

        public ViewHolder(View view) {
            super(view);

        }

        @Override
        public void findViews(View view) {
            retryContainer = view.findViewById(R.id.oauth_login_register_container_retry);
            registerContainer = view.findViewById(R.id.oauth_login_register_container_register);
            loadingContainer = view.findViewById(R.id.oauth_login_register_container_loading);
            registerButton = view.findViewById(R.id.oauth_login_register_button_register);
            retryButton = view.findViewById(R.id.oauth_login_register_button_retry);
            usernameInput = view.findViewById(R.id.oauth_login_register_input_username);
            titleLabel = view.findViewById(R.id.oauth_login_register_label_title);
            tosCheckbox = view.findViewById(R.id.oauth_login_register_checkbox_tos);
            tosContainer = view.findViewById(R.id.oauth_login_register_container_tos);
            tosButton = view.findViewById(R.id.oauth_login_register_button_tos);
            registerProgress = view.findViewById(R.id.oauth_login_register_button_register_progress);
            registerText = view.findViewById(R.id.oauth_login_register_button_register_text);
        }
    }

    /**
     * Submits the username sign-up for the stored token, with the register button disabled and a
     * progress indicator shown until it finishes.
     */
    private final class LoginTask extends GeckoAsyncTask<Void, Void, SignUpResult> {

        private final String username;
        private final String token;

        public LoginTask(String username, String token) {
            this.username = username;
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (viewHolder != null) {
                // The button stays unclickable until onPostExecute, so a second submit cannot
                // start while one is running.
                viewHolder.registerButton.setClickable(false);
                viewHolder.registerText.setVisibility(View.INVISIBLE);
                viewHolder.registerProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected SignUpResult doInBackground(Void... params) {
            if (authType == AuthType.FACEBOOK) {
                return accountManager.facebookSignUp(token, username, true);

            } else if (authType == AuthType.GMAIL) {
                return accountManager.gmailSignUp(token, username, true);
            }

            // With neither known authType, a new SignUpResult is returned instead of null.
            return new SignUpResult();
        }

        @Override
        protected void onPostExecute(SignUpResult account) {
            super.onPostExecute(account);
            // If the view is gone the result is dropped, including a success, so onLoginSuccess is
            // not called.
            if (viewHolder == null) return;

            viewHolder.registerButton.setClickable(true);
            viewHolder.registerText.setVisibility(View.VISIBLE);
            viewHolder.registerProgress.setVisibility(View.GONE);

            if (account.isSuccessful()) {
                onLoginSuccess(account);

            } else {
                // Username errors are shown on the input field; any other failure goes to the
                // shared error presenter.
                if (account.isUsernameTaken()) {
                    showExistingUsername();
                } else if (account.isUsernameInvalid()) {
                    showIncorrectUsername();
                } else {
                    viewHolder.errorView.showError(viewHolder.getContext(), account);
                }
            }
        }
    }
}
