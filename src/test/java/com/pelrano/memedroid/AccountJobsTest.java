/*
 * Robolectric tests that drive the account screens end to end and check the outcome in three
 * places: the views, the app's SessionStore and the users kept in server.store. Each test builds
 * an activity, fills its form views, clicks a control, then polls with waitFor, because the
 * requests finish asynchronously. It then asserts on the session, on toasts, on started intents
 * and on the server's records. The private helpers at the bottom find fragments by tag, feed
 * results back from the Google and Facebook sign-in screens, read error dialogs and collect user
 * lists. The session is read through AppHelper.getInstance, so the social tests call reset()
 * before logging in again with the same token.
 */
package com.pelrano.memedroid;

import static com.pelrano.memedroid.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account2.EmailSuggestionFragment;
import app.account2.FormHolder;
import app.account2.LoginController;
import app.account2.LoginFragment2;
import app.account2.LoginHostFragment;
import app.account2.PasswordResetFragment;
import app.account2.RegisterFragment;
import app.profile2.EditTextDialogFragment;
import app.profile2.UserProfileFragment;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.util2.SessionStore;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts against the backend stand-in: log in through the login form (and a wrong password),
 * register by email, register a Google and a Facebook token through the log-in screen's entries and log in with
 * them (and a cancelled sign-in), recover a password (and an unknown address) and reset it with the mailed token, and My account: the profile, its tabs and list buttons, a refused and an
 * accepted status edit, the Options panel and log out, an attached image as avatar (and a file that is none).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTestBase {

    /**
     * Logs in with a user name and password and expects the screen to finish with the session
     * holding that name.
     */
    @Test
    public void loginFormSignsInAndCloses() {
        // setup() runs the create, start and resume steps, so the form fragment is attached and
        // can be found by tag.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the app has looked for a login an earlier version saved, as a request that needs the session does
        app.util2.SessionUtils.INSTANCE.restoreLoginState(activity);
        LoginFragment2 form = loginForm(activity);
        form.views.nameField.setText("alice");
        form.views.passwordField.setText("alice-pass");
        // Clicking progressView submits the form in this layout. The result arrives later, so the
        // test polls until the activity finishes instead of asserting at once.
        form.views.progressView.performClick();
        waitFor(() -> activity.isFinishing());
        // Both checks read the same SessionStore that SessionManager.getSessionStore returns.
        assertTrue(session().isLoggedIn());
        assertEquals("alice", session().getUserName());
        // the password is not kept in the preferences
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getAll().containsValue("alice-pass"));
    }

    /**
     * Signs in with an email address and a wrong password: a toast with login_wrong_auth appears,
     * the session stays empty and the screen stays open.
     */
    @Test
    public void wrongPasswordShowsTheError() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment2 form = loginForm(activity);
        form.views.nameField.setText("alice@mail.example");
        form.views.passwordField.setText("not-her-pass");
        form.views.progressView.performClick();
        // Waits for any toast, then compares its text, so an unexpected toast fails the equality
        // check instead of hanging the poll.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.login_wrong_auth), ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    /**
     * Registration by email: the account appears in server.store with the entered email and
     * password, and the new user is signed in.
     */
    @Test
    public void registerByEmailCreatesTheAccountAndSignsIn() {
        FragmentActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The register form is located by its fragment tag; the tag is used as it stands.
        RegisterFragment register = (RegisterFragment) activity.getSupportFragmentManager().findFragmentByTag("OkYgXCbnSAFKKtCpDx");
        register.form.usernameField.setText("dave_1");
        ((TextView) register.form.emailField).setText("dave@mail.example");
        ((EditText) register.form.passwordField).setText("dave-pass");
        ((EditText) register.form.confirmPasswordField).setText("dave-pass");
        // The terms box must be checked; the Google test shows that an unchecked box gives the
        // register_error_tos_needed toast instead.
        register.form.termsCheckBox.setChecked(true);
        register.form.submitButton.performClick();
        waitFor(() -> activity.isFinishing());
        // showedToast searches every toast shown so far, not only the latest, so a later toast
        // does not hide the success one.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.register_success_toast)));
        // The server-side record shows what the registration request carried, including the
        // password as entered.
        backend.Store.User user = server.store.user("dave_1");
        assertNotNull(user);
        assertEquals("dave@mail.example", user.email);
        assertEquals("dave-pass", user.password);
        assertTrue(session().isLoggedIn());
        assertEquals("dave_1", session().getUserName());
    }

    /**
     * Password recovery: the email dialog asks the server to mail a reset link, and the token in
     * that link opens the reset screen, which stores the new password.
     */
    @Test
    public void forgotPasswordThenResetWithTheMailedToken() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // actionView opens the email dialog; idle() then runs the queued fragment transaction so
        // the dialog can be found by tag.
        loginForm(login).views.actionView.performClick();
        idle();
        EmailSuggestionFragment dialog = (EmailSuggestionFragment) login.getSupportFragmentManager().findFragmentByTag("KmgXvUgS2_8gkdXaDlgAx");
        ((TextView) dialog.binding.emailField).setText("carol@mail.example");
        // the stand-in prints the reset link it would mail
        PrintStream out = System.out;
        // Standard output is captured with autoflush on, so the printed reset link is in the
        // buffer when the match runs.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // The finally block restores System.out even when waitFor fails, so later tests still
        // print normally.
        try {
            dialog.binding.submitButton.performClick();
            // The confirmation dialog is added once the recovery request has succeeded; its
            // presence is the signal to stop waiting.
            waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("oJyG7fCvhkQxZgHeLbmS") != null);
        } finally {
            System.setOut(out);
        }
        // The confirmation dialog's arguments carry its title and message under two keys; the
        // message key is the same one shownMessage reads.
        Bundle sent = login.getSupportFragmentManager().findFragmentByTag("oJyG7fCvhkQxZgHeLbmS").getArguments();
        assertEquals(login.getString(R.string.recover_password_sent_title), sent.getString("OTjf1a6nsr"));
        assertEquals(login.getString(R.string.recover_password_sent_message), sent.getString("0dKNZWp8cb"));
        // The token is the run of word characters after token=. For example,
        // "/password/reset?token=ab12" gives group 1 "ab12".
        Matcher link = Pattern.compile("/password/reset\\?token=(\\w+)").matcher(printed.toString());
        // The whole printed text becomes the failure message, so a missing link shows what was
        // printed instead.
        assertTrue(printed.toString(), link.find());

        // the link's token, as the deep link hands it on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("OkYgO_AFK2kf2CpDx", link.group(1));
        // The reset screen gets the token as an intent extra, as the deep link would pass it.
        FragmentActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        PasswordResetFragment form = (PasswordResetFragment) reset.getSupportFragmentManager().findFragmentByTag("OkYgXCbnSAFKKtCpDx");
        ((EditText) form.views.newPasswordField).setText("carol-new");
        ((EditText) form.views.confirmField).setText("carol-new");
        // contentView submits the new password. The screen finishes once the server has accepted
        // it, and the server's record holds the new value.
        form.views.contentView.performClick();
        waitFor(() -> reset.isFinishing());
        assertEquals("carol-new", server.store.user("carol").password);
    }

    /**
     * An address with no account: the field shows error_invalid_email, and the dialog keeps its
     * submit button so the user can try again.
     */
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
        // These three visibilities are the dialog's state after the failed request: progressView
        // shown, contentView hidden, submit button shown.
        assertEquals(View.VISIBLE, dialog.binding.progressView.getVisibility());
        assertEquals(View.GONE, dialog.binding.contentView.getVisibility());
        assertEquals(View.VISIBLE, dialog.binding.submitButton.getVisibility());
    }

    /**
     * My account screen for a signed-in user: the profile card and its tabs, the following and
     * followers lists, a refused and an accepted status edit, and the Options panel entries ending
     * in log out.
     */
    @Test
    public void myAccountShowsTheProfileEditsTheStatusAndLogsOut() {
        // Signs in before the activity is built, so the screen starts with a session and loads
        // bob's profile.
        assertTrue(Backend.signIn("bob", "bob-pass"));
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        UserProfileFragment profile = profile(activity);
        UserProfileFragment shown = profile;
        // The profile is loaded once user is set; until then the card's views may still be empty.
        waitFor(() -> shown.user != null);
        assertEquals("bob", profile.binding.titleView.getText().toString());
        // The counter shows bob's number as the server reports it, as text.
        assertEquals("800", profile.binding.counterView.getText().toString());
        // the tabs hold my comments, my stats and my achievements
        assertEquals("Comments", activity.views.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Stats", activity.views.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Achievements", activity.views.tabLayout.getTabAt(2).getText().toString());
        // the card's list buttons open whom I follow and my followers
        assertEquals(activity.getString(R.string.subscriptions_title_following), ((TextView) profile.binding.shareButton).getText().toString());
        profile.binding.shareButton.performClick();
        Intent following = shadowOf(activity).getNextStartedActivity();
        // The extra chooses the list: 0 for whom the user follows, 1 for followers, as the next
        // click checks.
        assertEquals(0, following.getIntExtra("OujnDgNi32_..Fd", -1));
        // bob follows alice and carol (the newest first); alice follows him
        assertEquals(java.util.Arrays.asList("carol", "alice"), listedUsers(following, app.subscriptions.FollowingFragment.class));
        assertEquals(activity.getString(R.string.subscriptions_title_followers), ((TextView) profile.binding.saveButton).getText().toString());
        profile.binding.saveButton.performClick();
        Intent followers = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, followers.getIntExtra("OujnDgNi32_..Fd", -1));
        assertEquals(java.util.Arrays.asList("alice"), listedUsers(followers, app.subscriptions.FollowersFragment.class));

        // commentsButton opens the status edit dialog; idle() commits it before the lookup by tag.
        profile.binding.commentsButton.performClick();
        idle();
        EditTextDialogFragment edit = (EditTextDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("O_087XvbDgju7xVb");
        // the server refuses a status over 200 characters: its code's message, the dialog stays
        ((EditText) edit.viewHolder2.secondaryView).setText(new String(new char[201]).replace('\0', 'a'));
        // A 201-character status is one over the server's 200 limit. The refusal appears as an
        // error dialog with error_request_rejected, the edit dialog stays added and the stored
        // status stays empty.
        edit.viewHolder.actionView.performClick();
        waitFor(() -> shownMessage(activity) != null);
        assertEquals(activity.getString(R.string.error_request_rejected), shownMessage(activity));
        assertTrue(edit.isAdded());
        assertEquals("", server.store.user("bob").status);
        ((EditText) edit.viewHolder2.secondaryView).setText("  Meme night  ");
        // The status is sent with surrounding spaces; the server ends up storing "Meme night", so
        // the spaces are trimmed before it is stored.
        edit.viewHolder.actionView.performClick();
        waitFor(() -> "Meme night".equals(server.store.user("bob").status));
        // the dialog closes and the profile loads again with the new status
        waitFor(() -> !edit.isAdded() && "Meme night".equals(shown.binding.subtitleView.getText().toString()));

        // Options: ignored users, change password, log out
        shadowOf(activity).clickMenuItem(R.id.menu_options_id);
        // overlayView is the Options panel; its entries are found by the view tags "1", "2" and
        // "3".
        View options = activity.views.overlayView;
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals(activity.getString(R.string.ignored_users), ((TextView) options.findViewWithTag("1")).getText().toString());
        options.findViewWithTag("1").performClick();
        // The ignored-users entry starts RalbeRaActivity.
        assertEquals(RalbeRaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The menu is opened again before each entry, because choosing an entry hides the panel,
        // as the GONE check below shows.
        shadowOf(activity).clickMenuItem(R.id.menu_options_id);
        options.findViewWithTag("2").performClick();
        idle();
        assertEquals(View.GONE, options.getVisibility());
        // The change-password entry adds a dialog fragment; it is dismissed so the panel can be
        // reopened for log out.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("OlIKjDllD0jDxV"));
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OlIKjDllD0jDxV")).dismiss();
        shadowOf(activity).clickMenuItem(R.id.menu_options_id);
        assertEquals(activity.getString(R.string.login_logout), ((TextView) options.findViewWithTag("3")).getText().toString());
        options.findViewWithTag("3").performClick();
        // Log out both clears the session and finishes the screen; the poll waits for both.
        waitFor(() -> !session().isLoggedIn() && activity.isFinishing());
    }

    /**
     * Avatar from an attached image: a file that is not an image is refused without changing the
     * account, a real PNG becomes the avatar, and the avatar's options can remove it again.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myAccountTakesAnAttachedImageAsAvatar() throws Exception {
        assertTrue(Backend.signIn("alice", "alice-pass"));
        // "Use as" with a file that is no image: the check's message, nothing is sent
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        // The file's name ends in .png but it holds plain text, so only a check of the content can
        // refuse it.
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        // The refusal shows error_upload_rejected, and alice's avatar stays null on the server.
        MyAccountActivity refused = attach(Uri.fromFile(notes));
        waitFor(() -> shownMessage(refused) != null);
        assertEquals(refused.getString(R.string.error_upload_rejected), shownMessage(refused));
        assertEquals(null, server.store.user("alice").avatar);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 300 by 300 bitmap written as PNG; the quality argument has no effect on
            // lossless PNG.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyAccountActivity activity = attach(Uri.fromFile(photo));
        waitFor(() -> server.store.user("alice").avatar != null);
        // The server keeps the uploaded file under a name ending in .png.
        assertTrue(server.store.user("alice").avatar.endsWith(".png"));
        UserProfileFragment profile = profile(activity);
        waitFor(() -> !profile.loading && profile.user != null);
        // No error dialog is open after a successful upload.
        assertEquals(null, shownMessage(activity));

        // the avatar's options: change (the picker) or remove
        waitFor(() -> profile.user.avatarUrl != null);
        ((View) profile.binding.avatarView).performClick();
        // Tapping the avatar queues its options dialog; idle() commits it so it can be found by
        // tag.
        idle();
        ui.ItemsFragment options = (ui.ItemsFragment) activity.getSupportFragmentManager().findFragmentByTag("sdaKIGmImj/(jgjh;:D");
        assertEquals(activity.getString(R.string.avatar_option_change), options.items[0]);
        assertEquals(activity.getString(R.string.avatar_option_remove), options.items[1]);
        android.widget.ListView list = (android.widget.ListView) options.binding.primaryView;
        // Position 1 is the remove option, per the item order asserted above; the server's avatar
        // goes back to null.
        list.performItemClick(null, 1, 1);
        waitFor(() -> server.store.user("alice").avatar == null);
    }

    /**
     * Opens My account with ACTION_ATTACH_DATA and the file URI as data, as the system's "Use as"
     * entry would, with the class set explicitly.
     */
    private static MyAccountActivity attach(Uri image) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA, image).setClass(RuntimeEnvironment.getApplication(), MyAccountActivity.class);
        return Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
    }

    /**
     * Walks every fragment and keeps the last UserProfileFragment found; returns null if there is
     * none.
     */
    private static UserProfileFragment profile(FragmentActivity activity) {
        UserProfileFragment profile = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            profile = fragment instanceof UserProfileFragment ? (UserProfileFragment) fragment : profile;
        }
        return profile;
    }

    /** The message of the error dialog the screen shows (MessageDialogHelper), or null. */
    private static String shownMessage(FragmentActivity activity) {
        // Matches error dialogs by tag prefix and returns the message argument of the last one
        // found, or null when no such dialog is open.
        String message = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("OjuNyJm89jmDxxD")) {
                message = fragment.getArguments().getString("0dKNZWp8cb");
            }
        }
        return message;
    }

    /**
     * Google entry: a cancelled sign-in changes nothing; an unknown token leads to the
     * registration form, which checks the terms and a taken name before creating the account;
     * after signing out, the same token logs straight in.
     */
    @Test
    public void googleEntryRegistersAnUnlinkedTokenThenLogsIn() {
        // a cancelled sign-in starts nothing: the log-in screen stays, signed out
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A cancelled sign-in starts no further screen, so the helper returns null.
        assertNull(signInWithGoogle(login, null));
        assertFalse(session().isLoggedIn());
        assertFalse(login.isFinishing());
        // an unknown token: the form asks for a username to register it with
        OAuthLoginRegisterActivity first = Robolectric.buildActivity(OAuthLoginRegisterActivity.class,
                signInWithGoogle(login, "google-id-erin")).setup().get();
        // The form switches to registration only after the login reply, hence the wait for the
        // register button.
        FormHolder form = oauthForm(first);
        waitFor(() -> form.registerButton.getVisibility() == View.VISIBLE);
        assertEquals(first.getString(R.string.dialog_register_title), form.statusText.getText().toString());
        assertEquals(View.GONE, form.submitButton.getVisibility());

        form.usernameField.setText("erin");
        // termsLink acts as the submit control on this form. With the box unchecked, the toast
        // appears without a wait, so the check runs before any request.
        form.termsLink.performClick();
        assertEquals(first.getString(R.string.register_error_tos_needed), ShadowToast.getTextOfLatestToast());
        form.termsCheckBox.setChecked(true);
        // "alice" already exists, so the server's refusal puts register_error_username_taken on
        // the name field.
        form.usernameField.setText("alice");
        form.termsLink.performClick();
        waitFor(() -> form.usernameField.getError() != null);
        assertEquals(first.getString(R.string.register_error_username_taken), form.usernameField.getError().toString());

        form.usernameField.setText("erin");
        form.termsLink.performClick();
        waitFor(() -> first.isFinishing());
        assertNotNull(server.store.user("erin"));
        assertEquals("erin", session().getUserName());
        // The welcome toast is the login_welcome string, a space and the user name, for example
        // "<login_welcome> erin".
        waitFor(() -> ShadowToast.showedToast(first.getString(R.string.login_welcome) + " erin"));

        // signed out, the same token logs in
        session().reset();
        // Clears the recorded toasts, so the welcome check below can only match a toast from this
        // second login.
        ShadowToast.reset();
        OAuthLoginRegisterActivity again = Robolectric.buildActivity(OAuthLoginRegisterActivity.class,
                signInWithGoogle(Robolectric.buildActivity(LoginActivity.class).setup().get(), "google-id-erin")).setup().get();
        // A known token shows login_status_logging_in as soon as the screen is set up, with no
        // registration step.
        assertEquals(again.getString(R.string.login_status_logging_in), oauthForm(again).statusText.getText().toString());
        waitFor(() -> again.isFinishing());
        assertTrue(session().isLoggedIn());
        assertEquals("erin", session().getUserName());
        waitFor(() -> ShadowToast.showedToast(again.getString(R.string.login_welcome) + " erin"));
    }

    /**
     * Facebook entry: a cancelled login ends with an error message, and a screen recreated during
     * the login still gets its result, registers the token as "frank" and later logs in with it.
     */
    @Test
    public void facebookEntryRegistersAnUnlinkedTokenThenLogsIn() {
        // a cancelled login shows the code's message and closes the screen, signed out
        OAuthLoginRegisterActivity cancelled = openFacebook().get();
        // Cancels the Facebook login the screen started; the screen then shows the message with
        // code -1 and finishes.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Something went wrong (error -1).", oauthForm(cancelled).statusText.getText().toString());
        assertTrue(cancelled.isFinishing());
        assertFalse(session().isLoggedIn());
        // an unknown token goes on to the registration form; a new name creates the account and signs it in. The screen
        // turns while the login is open: that login's result still arrives, and no second login starts
        ActivityController<OAuthLoginRegisterActivity> turned = openFacebook();
        // recreate() rebuilds the activity while the Facebook login is still open; the result is
        // delivered to the new instance.
        turned.recreate();
        OAuthLoginRegisterActivity first = turned.get();
        logInWithFacebook(first, "fb-token-frank");
        // Drains every other activity started for a result and fails if any of them is a second
        // Facebook login.
        for (ShadowActivity.IntentForResult left; (left = shadowOf(first).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("com.facebook.LOGIN", left.intent.getAction());
        }
        FormHolder form = oauthForm(first);
        waitFor(() -> form.registerButton.getVisibility() == View.VISIBLE);
        form.termsCheckBox.setChecked(true);
        form.usernameField.setText("frank");
        form.termsLink.performClick();
        waitFor(() -> first.isFinishing());
        assertEquals("frank", session().getUserName());
        // signed out, the same token logs in
        session().reset();
        OAuthLoginRegisterActivity again = openFacebook().get();
        logInWithFacebook(again, "fb-token-frank");
        waitFor(() -> again.isFinishing());
        assertTrue(session().isLoggedIn());
        assertEquals("frank", session().getUserName());
    }

    /**
     * Taps the log-in screen's Google entry and gives its sign-in screen's result: the account's ID token, or a cancel
     * (null). The screen the app then starts, if any.
     */
    private static Intent signInWithGoogle(LoginActivity login, String idToken) {
        // Returns the next started activity after the sign-in result, or null when nothing was
        // started.
        LoginFragment2 form = loginForm(login);
        idle();
        // footerView is the Google entry; it must be visible before it is clicked.
        assertEquals(View.VISIBLE, form.views.footerView.getVisibility());
        form.views.footerView.performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The start for a result also appears in the plain list of starts; draining it here lets
        // the last line return the screen started after the result.
        shadowOf(login).getNextStartedActivity(); // the same start, in the list of all starts
        // On cancel the result has no data; on success the ID token travels in the extra the
        // Google sign-in account reads.
        shadowOf(login).receiveResult(signIn, idToken == null ? android.app.Activity.RESULT_CANCELED : android.app.Activity.RESULT_OK,
                idToken == null ? null : new Intent().putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, idToken));
        return shadowOf(login).getNextStartedActivity();
    }

    /** Taps the log-in screen's Facebook entry; the screen it opens, which starts the Facebook login. */
    private static ActivityController<OAuthLoginRegisterActivity> openFacebook() {
        // hintView is the Facebook entry. The controller is returned rather than the activity, so
        // a caller can recreate the screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginForm(login).views.hintView.performClick();
        return Robolectric.buildActivity(OAuthLoginRegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** Gives the Facebook login screen's result, with the access token. */
    private static void logInWithFacebook(OAuthLoginRegisterActivity screen, String token) {
        // The Facebook login is the next activity the screen started for a result; its result
        // carries the access token.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra(com.facebook.login.LoginManager.EXTRA_ACCESS_TOKEN, token));
    }

    /**
     * The form fragment under this tag is either a FacebookLoginFragment or a LoginHostFragment;
     * both expose the controller whose views are returned.
     */
    private static FormHolder oauthForm(OAuthLoginRegisterActivity screen) {
        Fragment form = screen.getSupportFragmentManager().findFragmentByTag("Ol=97NyUjgUnGbAk");
        return (form instanceof app.account2.FacebookLoginFragment ? ((app.account2.FacebookLoginFragment) form).controller
                : ((LoginHostFragment) form).controller).views;
    }

    /**
     * The login form fragment is found by its tag; the cast fails if a different fragment holds
     * it.
     */
    private static LoginFragment2 loginForm(FragmentActivity activity) {
        return (LoginFragment2) activity.getSupportFragmentManager().findFragmentByTag("OkYgXCbnSAFKKtCpDx");
    }

    /** The user names in the rows of the subscriptions screen's page of that type, once loaded. */
    private static java.util.List<String> listedUsers(Intent intent, Class<? extends Fragment> page) {
        // Opens the subscriptions screen with the intent the profile button started and keeps the
        // last fragment of the requested page class.
        FragmentActivity lists = Robolectric.buildActivity(com.pelrano.memedroid.activities.UsersSubscriptionsActivity.class, intent).setup().get();
        Fragment shown = null;
        for (Fragment fragment : lists.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                shown = fragment;
            }
        }
        androidx.recyclerview.widget.RecyclerView list = shown.getView().findViewById(R.id.user_list);
        // Waits until at least one row is laid out; only rows currently attached to the list are
        // read, not the whole adapter.
        waitFor(() -> list.getChildCount() > 0);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.post_title)).getText().toString());
        }
        return names;
    }

    /**
     * The session the app itself uses: AppHelper.getInstance's result cast to SessionManager.
     */
    private static SessionStore session() {
        return ((SessionManager) AppHelper.getInstance(RuntimeEnvironment.getApplication())).getSessionStore();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as fragment transactions and posted
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
