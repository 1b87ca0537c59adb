package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callback4.ResultListener;
import app.di2.AppComponent;
import app.di2.DependencyHolder;
import app.di2.MessageDialogHelper;
import app.search.ResultDispatcher;
import app.util2.AppHelper;
import app.util2.SessionManager;

/**
 * Base of the app's activities: gives access to the application's dependency graph and to the
 * activity's dialog helper (navigator), and enforces the screen's login requirement.
 */
public class BaseActivity extends AppCompatActivity implements ResultListener {
    /** No requirement. */
    public static final int LOGIN_ANY = 0;
    /** The screen needs a signed-in user; it closes when there is none. */
    public static final int LOGIN_REQUIRED = 2;
    /** The screen is for signed-out users (login, registration); it closes once signed in. */
    public static final int LOGIN_FORBIDDEN = 3;

    public int loginRequirement = LOGIN_ANY;
    /** The application's dependency graph, set in onCreate. */
    public Object dependencies;
    /** Shows the activity's message dialogs and gives activity-scoped objects to its fragments. */
    public MessageDialogHelper navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.navigator = new MessageDialogHelper(this);
        this.dependencies = getDependency();
        super.onCreate(savedInstanceState);
        // Session changes (event 1400) check the login requirement again, see onEvent.
        ((SessionManager) AppHelper.getInstance(this)).addResultCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((SessionManager) AppHelper.getInstance(this)).removeResultCallback(this);
    }

    /** The application's dependency graph. */
    public AppComponent getDependency() {
        return ((DependencyHolder) getApplicationContext()).getDependency();
    }

    public MessageDialogHelper getNavigator() {
        return this.navigator;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkLoginRequirement();
    }

    /** Closes the screen when the session does not match its login requirement. */
    public void checkLoginRequirement() {
        if (this.loginRequirement != LOGIN_REQUIRED && this.loginRequirement != LOGIN_FORBIDDEN) {
            return;
        }
        boolean loggedIn = ((SessionManager) AppHelper.getInstance(this)).getSessionStore().isLoggedIn();
        if ((this.loginRequirement == LOGIN_REQUIRED && !loggedIn)
                || (this.loginRequirement == LOGIN_FORBIDDEN && loggedIn)) {
            finish();
        }
    }

    /** A session change (1400) closes the screen when the session no longer meets its requirement. */
    @Override
    public void onEvent(ResultDispatcher event) {
        if (event.value == SessionManager.EVENT_SESSION_CHANGED) {
            checkLoginRequirement();
        }
    }
}
