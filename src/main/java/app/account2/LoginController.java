package app.account2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.comments3.ApiResponse;
import app.comments3.UiUpdater;
import app.concurrent.AppExecutors;
import app.core.AppCoordinator;
import listeners.CheckChangeListener;
import app.util2.AccountController;
import app.util2.AppHelper;
import app.util2.SessionUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import crop.MultiListener;
import facebook.FacebookLoginSession;

import java.util.ArrayList;
import com.pelrano.memedroid.R;

/** Builds the login form of a host fragment and starts its login. */
public final class LoginController {
  public final AccountController session;
  public final int mode;
  public final Fragment retryFragment;

  public Fragment host;
  public int kind;
  public FormHolder views;
  public String label;

  public LoginController(FacebookLoginFragment reference,
      Context context, FacebookLoginFragment restoreCallback) {
    this(context, 1, restoreCallback);
    kind = 0;
    host = reference;
  }

  public LoginController(LoginHostFragment reference,
      FragmentActivity context, LoginHostFragment restoreCallback) {
    this(context, 2, restoreCallback);
    kind = 1;
    host = reference;
  }

  /**
   * Building a controller makes it the active one in SessionUtils; LoginHostFragment clears that
   * entry in onDestroyView.
   */
  public LoginController(Context context, int mode, RetryAction restoreCallback) {
    this.retryFragment = (Fragment) restoreCallback;
    this.session = AppHelper.getInstance(context);
    // Registers this controller as the active one.
    SessionUtils.cache = this;
    this.mode = mode;
  }

  /**
   * Both kinds use the same shared executors.
   */
  public final AppCoordinator getExecutor() {
    switch (kind) {
      case 0: return AppExecutors.executors;
      default: return AppExecutors.executors;
    }
  }

  public final void postAction(int resourceId) {
    getExecutor().postToHandler(
        new UiUpdater(this, resourceId, 2));
  }

  /**
   * Creates the binding views and sets up listeners for the ui events.
   *
   * @param activity The {@link FragmentActivity} context of the host.
   * @param inflater The {@link LayoutInflater} for the layout.
   * @param container The {@link ViewGroup} for the layout.
   */
  public final View createView(FragmentActivity activity, LayoutInflater inflater, ViewGroup container) {
    View rootView = inflater.inflate(R.layout.fragment_login_status, container, false);
    views = new FormHolder(0, rootView);
    views.resultHandler = new ApiResponse(activity, 11);
    views.progressHost.setOnClickListener(new ClickDispatcher(this, 0));
    views.termsLink.setOnClickListener(new ClickDispatcher(this, 1));
    ((View) views.shakeAnimation).setOnClickListener(new ClickDispatcher(this, 2));
    views.termsCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
    updateLoginState();
    return rootView;
  }

  /**
   * Updates views and starts the login of the host fragment.
   */
  public final void updateLoginState() {
    // Puts the form into its in-progress state before the login starts.
    views.forgotButton.setVisibility(View.GONE);
    views.submitButton.setVisibility(View.VISIBLE);
    views.registerButton.setVisibility(View.GONE);
    views.statusText.setText(R.string.login_status_logging_in);
    // Kind 1 runs a task through the host's controller with the host's sourceId; kind 0 starts the
    // Facebook login flow.
    switch (kind) {
      default: {
        LoginHostFragment wrapper = (LoginHostFragment) host;
        LoginController controller = wrapper.controller;
        controller.getExecutor().postToHandler(new TaskRunnable(controller, wrapper.sourceId, 1));
        return;
      }
      case 0: {
        FacebookLoginFragment host = (FacebookLoginFragment) this.host;
        FacebookLoginSession session = host.facebookHelper;
        boolean logInDispatchFlag = session.loginPending;
        FragmentActivity activity = session.activity;
        // loginPending marks that a login is already under way. The retained fragment keeps the
        // session across rotation, so a recreated view waits for that login's result rather than
        // starting a second one; the login's callbacks clear it (MultiListener kind 12).
        if (!logInDispatchFlag) {
          session.loginPending = true;
          Context context = activity.getApplicationContext();
          if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
          }
        } else {
          return;
        }
        // Logs out any current token so each attempt begins a new login rather than reusing the
        // old session.
        if (AccessToken.getCurrentAccessToken()!=null) {
          LoginManager.getInstance().logOut();
        }
        LoginManager manager = LoginManager.getInstance();
        // A new CallbackManager is created for every attempt;
        // FacebookLoginFragment.onActivityResult forwards results to whichever one is current.
        session.callbackManager = CallbackManager.Factory.create();
        manager.registerCallback(
            session.callbackManager, new MultiListener(session, 12));
        final ArrayList permissions = session.permissions;
        FacebookLoginFragment successCallback = session.successCallback;
        // Prefers the fragment so its onActivityResult receives the result, and falls back to the
        // activity. If both are null, no login starts.
        if (successCallback!=null) {
          manager.logInWithReadPermissions(successCallback, permissions);
        } else if (activity!=null) {
          manager.logInWithReadPermissions(activity, permissions);
        }
      }
    }
  }
}
