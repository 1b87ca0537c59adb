package com.pelrano.memedroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account2.EmailSuggestionFragment;
import app.account2.LoginFragment2;
import app.account2.PasswordResetFragment;
import app.account2.RegisterFragment;
import app.profile2.EditTextDialogFragment;
import app.profile2.UserProfileFragment;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.util2.SessionStore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts (jobs 14-17) against the backend stand-in: log in through the login form (and a wrong password),
 * register by email, recover a password (and an unknown address) and reset it with the mailed token, and the
 * signed-in user's profile with its status edit.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static backend.BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop(server);
    }

    @After
    public void signOut() {
        // the account controller outlives each test's application
        session().reset();
    }

    @Test
    public void loginFormSignsInAndCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment2 form = loginForm(activity);
        form.views.nameField.setText("alice");
        form.views.passwordField.setText("alice-pass");
        form.views.progressView.performClick();
        waitFor(() -> activity.isFinishing());
        assertTrue(session().isLoggedIn());
        assertEquals("alice", session().getUserName());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment2 form = loginForm(activity);
        form.views.nameField.setText("alice@mail.example");
        form.views.passwordField.setText("not-her-pass");
        form.views.progressView.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.login_wrong_auth), ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerByEmailCreatesTheAccountAndSignsIn() {
        FragmentActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        RegisterFragment register = (RegisterFragment) activity.getSupportFragmentManager().findFragmentByTag("OkYgXCbnSAFKKtCpDx");
        register.form.usernameField.setText("dave_1");
        ((TextView) register.form.emailField).setText("dave@mail.example");
        ((EditText) register.form.passwordField).setText("dave-pass");
        ((EditText) register.form.confirmPasswordField).setText("dave-pass");
        register.form.termsCheckBox.setChecked(true);
        register.form.submitButton.performClick();
        waitFor(() -> activity.isFinishing());
        backend.Store.User user = server.store.user("dave_1");
        assertNotNull(user);
        assertEquals("dave@mail.example", user.email);
        assertEquals("dave-pass", user.password);
        assertTrue(session().isLoggedIn());
        assertEquals("dave_1", session().getUserName());
    }

    @Test
    public void forgotPasswordThenResetWithTheMailedToken() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginForm(login).views.actionView.performClick();
        idle();
        EmailSuggestionFragment dialog = (EmailSuggestionFragment) login.getSupportFragmentManager().findFragmentByTag("KmgXvUgS2_8gkdXaDlgAx");
        ((TextView) dialog.binding.emailField).setText("carol@mail.example");
        // the stand-in prints the reset link it would mail
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            dialog.binding.submitButton.performClick();
            waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("oJyG7fCvhkQxZgHeLbmS") != null);
        } finally {
            System.setOut(out);
        }
        Matcher link = Pattern.compile("/password/reset\\?token=(\\w+)").matcher(printed.toString());
        assertTrue(printed.toString(), link.find());

        // the link's token, as the deep link hands it on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("OkYgO_AFK2kf2CpDx", link.group(1));
        FragmentActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        PasswordResetFragment form = (PasswordResetFragment) reset.getSupportFragmentManager().findFragmentByTag("OkYgXCbnSAFKKtCpDx");
        ((EditText) form.views.newPasswordField).setText("carol-new");
        ((EditText) form.views.confirmField).setText("carol-new");
        form.views.contentView.performClick();
        waitFor(() -> reset.isFinishing());
        assertEquals("carol-new", server.store.user("carol").password);
    }

    @Test
    public void unknownEmailShowsTheErrorAndKeepsTheButton() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginForm(login).views.actionView.performClick();
        idle();
        EmailSuggestionFragment dialog = (EmailSuggestionFragment) login.getSupportFragmentManager().findFragmentByTag("KmgXvUgS2_8gkdXaDlgAx");
        ((TextView) dialog.binding.emailField).setText("nobody@mail.example");
        dialog.binding.submitButton.performClick();
        waitFor(() -> ((TextView) dialog.binding.emailField).getError() != null);
        assertEquals(login.getString(R.string.error_invalid_email), ((TextView) dialog.binding.emailField).getError().toString());
        assertEquals(View.VISIBLE, dialog.binding.progressView.getVisibility());
        assertEquals(View.GONE, dialog.binding.contentView.getVisibility());
        assertEquals(View.VISIBLE, dialog.binding.submitButton.getVisibility());
    }

    @Test
    public void myAccountShowsTheProfileAndEditsTheStatus() {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        UserProfileFragment profile = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            profile = fragment instanceof UserProfileFragment ? (UserProfileFragment) fragment : profile;
        }
        UserProfileFragment shown = profile;
        waitFor(() -> shown.user != null);
        assertEquals("bob", profile.binding.titleView.getText().toString());
        assertEquals("800", profile.binding.counterView.getText().toString());

        profile.binding.commentsButton.performClick();
        idle();
        EditTextDialogFragment edit = (EditTextDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("O_087XvbDgju7xVb");
        ((EditText) edit.viewHolder2.secondaryView).setText("  Meme night  ");
        edit.viewHolder.actionView.performClick();
        waitFor(() -> "Meme night".equals(server.store.user("bob").status));
        // the dialog closes and the profile loads again with the new status
        waitFor(() -> !edit.isAdded() && "Meme night".equals(shown.binding.subtitleView.getText().toString()));
    }

    private static LoginFragment2 loginForm(FragmentActivity activity) {
        return (LoginFragment2) activity.getSupportFragmentManager().findFragmentByTag("OkYgXCbnSAFKKtCpDx");
    }

    private static SessionStore session() {
        return ((SessionManager) AppHelper.getInstance(RuntimeEnvironment.getApplication())).getSessionStore();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 10 s of background work. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
