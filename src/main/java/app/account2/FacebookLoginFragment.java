/*
 * Runs a Facebook login. onCreate retains the fragment and creates a FacebookLoginSession tied to
 * it. onCreateView hands view building to a LoginController, which starts the login.
 * onActivityResult passes the login's result to the session's callback manager. retry shows the
 * terms-of-service dialog if it is not already open.
 */
package app.account2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;

import app.base.BaseFragment;
import ui.TermsOfServiceFragment;
import facebook.FacebookLoginSession;

/**
 * Handles logging in to Facebook.
 */
public class FacebookLoginFragment extends BaseFragment implements RetryAction {
  public FacebookLoginSession facebookHelper;
  public LoginController controller;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    CallbackManager manager = facebookHelper.callbackManager;
    // When no callback manager has been set, the result is dropped instead of being dereferenced.
    if (manager!=null) {
      manager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public final void onCreate(Bundle state) {
    super.onCreate(state);
    // Retaining the instance keeps facebookHelper and its pending-login flag across rotation, so a
    // recreated view does not start a second login.
    setRetainInstance(true);
    facebookHelper = new FacebookLoginSession(
        getActivity(), this, this);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    Context context = container.getContext();
    controller = new LoginController(this, context, this);
    return controller.createView(getActivity(), inflater, container);
  }

  @Override
  public final void retry() {
    FragmentManager fm = getFragmentManager();
    Fragment termsOfServiceFragment = fm
        .findFragmentByTag(
            "rf_Hk9k8J78J/fLspAds");
    // Looking up the tag first means a repeated retry does not stack a second terms dialog.
    if (termsOfServiceFragment==null) {
      Bundle args = new Bundle();
      TermsOfServiceFragment f = new TermsOfServiceFragment();
      f.setArguments(args);
      f.show(getFragmentManager(), "rf_Hk9k8J78J/fLspAds");
    }
  }
}
