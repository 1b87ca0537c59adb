/*
 * Hosts the login form for a source id read from its arguments. The fragment itself is retained
 * across configuration changes. Its LoginController is rebuilt with each view in onCreateView and
 * dropped in onDestroyView, together with the SessionUtils cache. retry opens the terms-of-service
 * dialog if it is not already shown.
 */
package app.account2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ui.TermsOfServiceFragment;
import app.util2.SessionUtils;

/** Fragment that hosts the login form for the source passed in its arguments. */
public class LoginHostFragment extends Fragment implements RetryAction {
  public LoginController controller;
  public String sourceId;

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setRetainInstance(true);
    // Arguments must be set before the fragment is created, since getArguments returns null
    // without them and this line would throw.
    sourceId = getArguments().getString("KoDfk1fDgHxAd");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    FragmentActivity activity = getActivity();
    controller = new LoginController(this, activity, this);
    return controller.createView(getActivity(), inflater, container);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    LoginController controller = this.controller;
    // Clears the controller that the LoginController constructor stored in SessionUtils.cache, so
    // no later code reaches the controller of a destroyed view.
    SessionUtils.cache = null;
    controller.views = null;
    this.controller = null;
  }

  @Override
  public final void retry() {
    FragmentManager fm = getFragmentManager();
    Fragment termsOfServiceFragment = fm
        .findFragmentByTag(
            "rf_Hk9k8J78J/fLspAds");
    if (termsOfServiceFragment==null) {
      Bundle args = new Bundle();
      TermsOfServiceFragment f = new TermsOfServiceFragment();
      f.setArguments(args);
      f.show(getFragmentManager(), "rf_Hk9k8J78J/fLspAds");
    }
  }
}
