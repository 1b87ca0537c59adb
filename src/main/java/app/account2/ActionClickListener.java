/*
 * Handles the register screen's clicks for a RegisterFragment, and the action code fixed at
 * construction selects what a click does. Action 0 reads the form and runs every check in turn, so
 * each failing field gets its own error. Only when all checks pass does it start a RegisterTask on
 * the shared app executor. Any other code opens the terms-of-service dialog, unless a dialog with
 * the same tag is already showing.
 */
package app.account2;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.concurrent.AppExecutors;
import app.exec.ExecutorPool;
import app.task.BaseAsyncTask;
import app.util.StringChecks;
import app.util2.SessionManager;
import ui.TermsOfServiceFragment;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;
import com.pelrano.memedroid.R;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * RegisterFragment passes 0 for the submit button and 1 for the terms link; every value other
     * than 0 takes the default branch.
     */
    public final int action;

    public final RegisterFragment owner;

    public ActionClickListener(RegisterFragment fragment, int index) {
        this.action = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment terms;
        switch (action) {
            case 0:
                RegisterFragment f =owner;

                // The username and email are trimmed but the passwords are not, so leading or
                // trailing spaces count in the password and in the confirmation match.
                String username = f.form.usernameField.getText().toString().trim();

                String password = ((EditText)f.form.passwordField).getText().toString();
                String confirmPassword = ((EditText)f.form.confirmPasswordField).getText().toString();
                String email = ((AutoCompleteTextView)f.form.emailField).getText().toString().trim();

                // The checks never return early: each failure clears this flag and sets its own
                // error, so every problem shows at once. Each failure also calls requestFocus, so
                // the last failing field in this order ends up focused: email, then confirmation,
                // then password, then username.
                boolean isValid = true;
                if (!f.form.termsCheckBox.isChecked()) {
                    int msg = R.string.register_error_tos_needed;
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(f.form.context, msg, 0).show();
                    f.form.termsCheckBox.setError(f.form.context.getString(msg));
                    // The shake plays on progressHost, not on the checkbox that carries the error.
                    f.form.progressHost.startAnimation((Animation) f.form.shakeAnimation);
                    isValid = false;
                }


                if (!StringChecks.isValidEmail(email)) {
                    ((AutoCompleteTextView)f.form.emailField).setError(f.getString(R.string.error_invalid_email));
                    ((AutoCompleteTextView)f.form.emailField).requestFocus();
                    isValid = false;
                }

                if (!password.equals(confirmPassword)) {
                    ((EditText)f.form.confirmPasswordField).setError(f.getString(R.string.error_passwords_mismatch));
                    ((EditText)f.form.confirmPasswordField).requestFocus();
                    isValid = false;
                }

                if (!((SessionManager) f.component).isValidPassword(password)) {
                    ((EditText)f.form.passwordField).setError(f.getString(R.string.error_field_required));
                    ((EditText)f.form.passwordField).requestFocus();
                    isValid = false;
                }

                // at least three letters, digits, '.', '_' or '-'
                if (username == null || !Pattern.compile("[a-zA-Z0-9._-]{3,}").matcher(username).matches()) {
                    f.form.usernameField.setError(f.getString(R.string.error_invalid_username));
                    f.form.usernameField.requestFocus();
                    isValid = false;
                }

                if (isValid) {
                    ExecutorPool pool = AppExecutors.pool;
                    BaseAsyncTask task = new RegisterTask(f, username, password, email);
                    // A new task is built for each valid submit and runs on the pool's executor
                    // rather than AsyncTask's default serial one.
                    task.executeOnExecutor((ThreadPoolExecutor) pool.executor, new Void[0]);
                }
                return;
            default:
                terms = owner;

                // The tag lookup stops a second tap from stacking another terms dialog on top of
                // the first.
                if (terms.getFragmentManager().findFragmentByTag("rf_Hk9k8J78J/fLspAds") == null) {

                    Bundle args = new Bundle();

                    TermsOfServiceFragment paramFragment =new TermsOfServiceFragment();
                    paramFragment.setArguments(args);

                    paramFragment.show(terms.getFragmentManager(), "rf_Hk9k8J78J/fLspAds");
                }
                return;
        }
    }
}
