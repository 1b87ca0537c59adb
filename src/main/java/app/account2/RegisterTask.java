/*
 * Runs one registration request off the main thread for a RegisterFragment. onPreExecute locks the
 * submit button and clears the field errors. doInBackground sends the request, stores the
 * credentials on a valid, non-failed result and reports the result. onPostExecute restores the
 * buttons, then either shows a dialog or toast with a possible finish of the activity, or maps
 * error codes onto fields.
 */
package app.account2;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import app.api.ApiResult;
import app.auth.RegisterHelper;
import app.forms.Builder;
import app.task.BaseAsyncTask;
import app.upload2.UploadErrorMessageProvider;
import app.util2.DeviceAwareRequest;
import app.util2.SessionManager;
import ui.ArgumentsDialogFragment;

import com.pelrano.memedroid.RegisterActivity;
import com.pelrano.memedroid.R;

public final class RegisterTask extends BaseAsyncTask {
    public final RegisterFragment owner;
    public final String username;
    public final String password;
    public final String email;

    public RegisterTask(RegisterFragment f, String username, String password, String email) {
        this.owner = f;
        this.username = username;
        this.password = password;
        this.email = email;
    }

    @Override
    public final void onPreExecute() {
        RegisterFragment f = owner;

        // Disabling submit stops a second task from starting while this one runs; onPostExecute
        // re-enables it.
        f.form.submitButton.setClickable(false);
        // registerButton and forgotButton swap visibility for the duration of the request, and
        // onPostExecute swaps them back.
        f.form.registerButton.setVisibility(View.VISIBLE);
        f.form.forgotButton.setVisibility(View.INVISIBLE);

        ((AutoCompleteTextView) f.form.emailField).setError(null);
        ((EditText) f.form.passwordField).setError(null);
        ((EditText) f.form.confirmPasswordField).setError(null);

        // Together with the three lines above, this removes errors left by the earlier validation
        // pass or a previous server response.
        f.form.usernameField.setError(null);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Assumes component is a SessionManager; this method runs on a worker thread, so no views
        // are touched here.
        SessionManager accountManager = (SessionManager) owner.component;
        DeviceAwareRequest deviceRequest = accountManager.deviceRequest;

        Builder request = new Builder();
        request.email = email;
        request.password = password;
        request.username = username;
        ApiResult result = RegisterHelper.register(accountManager.context, deviceRequest, request, 0);
        // Credentials are stored only when the result is valid and failed is false.
        if (result.isValid() && !result.failed) {
            accountManager.storeCredentials(username, password);
        }
        // Reported with 1 for every outcome, before onPostExecute runs.
        SessionManager.notifyResult(1, result);
        return result;
    }

    @Override
    public final void onPostExecute(Object value) {
        ApiResult result = (ApiResult) value;
        RegisterFragment register = owner;

        FormHolder form = register.form;
        // form is null if the view was destroyed during the request; then nothing is updated and
        // the activity is not finished.
        if (form != null) {
            form.submitButton.setClickable(true);
            form.registerButton.setVisibility(View.GONE);
            form.forgotButton.setVisibility(View.VISIBLE);

            if (result.isValid()) {
                boolean success = false;
                // success copies result.failed. A valid result with failed true shows the dialog
                // and keeps the screen open; with failed false it shows a toast and the activity
                // finishes with -1.
                if (result.failed) {
                    success = true;
                }
                // When a dialog with this tag already exists, neither the dialog nor the toast
                // appears, but the finish step below still runs.
                if (register.getFragmentManager().findFragmentByTag("Ok2XvDjm_3fXgAkk") == null) {
                    if (success) {
                        ArgumentsDialogFragment dialog = new ArgumentsDialogFragment();
                        String message = register.getString(R.string.register_success_message);
                        // Each put re-reads getArguments and creates a bundle only when none
                        // exists, so the message and both button labels land in one bundle.
                        Bundle arguments = dialog.getArguments();
                        if (arguments == null) {
                            arguments = new Bundle();
                            dialog.setArguments(arguments);
                        }
                        arguments.putString("OTjf1a6nsr", message);
                        String positiveText = register.getString(R.string.dialog_button_continue);
                        Bundle arguments1 = dialog.getArguments();
                        if (arguments1 == null) {
                            arguments1 = new Bundle();
                            dialog.setArguments(arguments1);
                        }
                        arguments1.putString("0dKNZWp8cb", positiveText);
                        String negativeText = register.getString(R.string.dialog_button_close);
                        Bundle arguments2 = dialog.getArguments();
                        if (arguments2 == null) {
                            arguments2 = new Bundle();
                            dialog.setArguments(arguments2);
                        }
                        arguments2.putString("8Cj1Vs7LEz", negativeText);
                        try {
                            // An exception from show, such as showing after state has been saved,
                            // is swallowed, and no dialog appears.
                            dialog.show(register.getFragmentManager(), "Ok2XvDjm_3fXgAkk");
                        } catch (Exception e) {}
                    } else if (register.form != null) {
                        Toast.makeText(register.form.context, R.string.register_success_toast, Toast.LENGTH_SHORT).show();
                    }
                }
                // Throws ClassCastException if host is not a RegisterActivity.
                RegisterActivity activity = (RegisterActivity) register.host;

                if (!success) {
                    // -1 is Activity.RESULT_OK.
                    activity.setResult(-1);
                    activity.finish();
                }
            } else {
                int code = result.code;
                // 8001 sets the username-taken error, 9001 the invalid-username error and 9002 the
                // invalid-email error; any other code goes to the form's error handler.
                if (code == 8001) {
                    form.usernameField.setError(register.getString(R.string.register_error_username_taken));
                    form.usernameField.requestFocus();
                } else if (code == 9001) {
                    form.usernameField.setError(register.getString(R.string.error_invalid_username));
                    form.usernameField.requestFocus();
                } else if (code == 9002) {
                    ((AutoCompleteTextView) form.emailField).setError(register.getString(R.string.error_invalid_email));
                    ((AutoCompleteTextView) form.emailField).requestFocus();
                } else {
                    ((UploadErrorMessageProvider) register.form.resultHandler).showError(register.form.context, result);
                }
            }
        }
    }
}
