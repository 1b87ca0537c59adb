/*
 * One click listener serves several buttons of a LoginFragment2 and picks its work by the action
 * code fixed at construction. Code 0 opens the email suggestion dialog, 1 opens registration, 2
 * validates name and password and starts a sign-up task on the primary executor, and 3 opens the
 * OAuth login activity. Any other code starts Google sign-in through the fragment's client holder.
 */
package app.account2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.pelrano.memedroid.OAuthLoginRegisterActivity;
import com.pelrano.memedroid.RegisterActivity;

import java.util.concurrent.ThreadPoolExecutor;

import app.task.BaseAsyncTask;
import app.concurrent.AppExecutors;
import app.core.AppCoordinator;
import media.SignUpTask;
import app.util2.SessionManager;
import app.util.CommonUtils;
import com.pelrano.memedroid.R;

/**
 * Listens for ui interaction events in the {@link LoginFragment2}.
 */
public final class LoginButtonListener implements View.OnClickListener {
  public final int action;
  public final LoginFragment2 fragment;

  @Override
  public final void onClick(View view) {
    Intent intent = null;
    LoginFragment2 fragment = this.fragment;
    switch (action) {
      default:
        GoogleClientHolder holder = fragment.signInHelper;
        if (holder.client.isConnected()) {
          intent = Auth.GoogleSignInApi.getSignInIntent(holder.client);
        }
        // intent stays null when the client is not connected, so nothing starts. Otherwise the
        // result returns to the fragment's onActivityResult with request code 9002.
        if (intent != null) {
          fragment.startActivityForResult(intent, 9002);
        }
        return;
      case 0:
        // The tag check keeps repeated clicks from opening a second copy of the dialog.
        if (fragment.getFragmentManager().findFragmentByTag("KmgXvUgS2_8gkdXaDlgAx") == null) {
          new EmailSuggestionFragment()
              .show(fragment.getFragmentManager(), "KmgXvUgS2_8gkdXaDlgAx");
        }
        return;
      case 1:
        fragment.startActivity(new Intent(view.getContext(), RegisterActivity.class));
        return;
      case 2:
        boolean validForm = true;
        String name = fragment.views.nameField.getText().toString().trim();
        String password = fragment.views.passwordField.getText().toString();
        // Old errors are cleared first, so only the failures from this click show.
        fragment.views.nameField.setError(null);
        fragment.views.passwordField.setError(null);
        if (!((SessionManager) fragment.component).isValidPassword(password)) {
          fragment.views.passwordField.setError(fragment.getString(R.string.error_field_required));
          fragment.views.passwordField.requestFocus();
          validForm = false;
        }
        // The name is checked after the password, so when both fail, focus ends on the name field.
        // For example, "ab" has length 2 and fails, while "abc" passes.
        if (name == null || name.length() < 3) {
          fragment.views.nameField.setError(fragment.getString(R.string.error_invalid_username));
          fragment.views.nameField.requestFocus();
          validForm = false;
        }
        // Both checks have already run, so every error shows at once, and the task starts only if
        // neither check failed.
        if (validForm) {
          BaseAsyncTask task = new SignUpTask(
              fragment, 2, name, password);
          AppCoordinator scheduler = AppExecutors.executors;
          Void[] params = new Void[] {};
          task.executeOnExecutor((ThreadPoolExecutor) scheduler.primary, params);
        }
        return;
      case 3: {
        Context context = view.getContext();
        int zero = OAuthLoginRegisterActivity.ZERO;
        Intent oauthIntent = new Intent(context, OAuthLoginRegisterActivity.class);
        oauthIntent.putExtra("IOkiMgoklhmCkADgHaxKKt", CommonUtils.normalizeType(1));
        fragment.startActivity(oauthIntent);
      }
    }
  }

  public LoginButtonListener(LoginFragment2 fragment, int action) {
    this.action=action;
    this.fragment = fragment;
  }
}
