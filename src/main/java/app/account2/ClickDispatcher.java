/*
 * Routes login-screen clicks for a LoginController by an action code fixed at construction. Action
 * 0 refreshes the login state. Action 1 checks that the terms are accepted and that the username
 * is valid, then starts a UsernameCheckTask. Any other code asks the controller's host, as a
 * RetryAction, to retry.
 */
package app.account2;

import android.view.View;
import android.widget.Toast;

import app.concurrent.AppExecutors;
import app.exec.ExecutorPool;
import app.media2.UsernameCheckTask;
import app.task.BaseAsyncTask;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;
import com.pelrano.memedroid.R;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final LoginController owner;

    public ClickDispatcher(LoginController controller, int type) {
        this.action = type;
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                owner.updateLoginState();
                return;
            case 1:
                LoginController cont = owner;
                // When the controller has no label, the check is skipped and the click behaves
                // like action 0.
                if (cont.label == null) {
                    cont.updateLoginState();
                    return;
                }
                String username = cont.views.usernameField.getText().toString();

                if (!cont.views.termsCheckBox.isChecked()) {
                    int msg = R.string.register_error_tos_needed;
                    Toast.makeText(cont.views.context, msg,0).show();
                    cont.views.termsCheckBox.setError(cont.views.context.getString(msg));
                    // The method returns at the first error, so the username is not checked while
                    // the terms are unaccepted, unlike on the register form.
                    return;
                }

                // at least three letters, digits, '.', '_' or '-'
                if (username != null && Pattern.compile("[a-zA-Z0-9._-]{3,}").matcher(username).matches()) {
                    ExecutorPool pool = AppExecutors.pool;
                    BaseAsyncTask task = new UsernameCheckTask(cont, 3, username, cont.label);
                    task.executeOnExecutor((ThreadPoolExecutor) pool.executor, new Void[0]);
                } else {
                    FormHolder ll = cont.views;
                    ll.usernameField.setError(ll.context.getString(R.string.error_invalid_username));
                }
                return;
            default:
                ((RetryAction) owner.host).retry();
                return;
        }
    }
}
