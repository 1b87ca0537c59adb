/*
 * A dialog form that shows or hides one field according to the stored login state. onCreate
 * fetches the AccountController, and onCreateView inflates the layout and builds the view holder.
 * onViewCreated then sets visibility through updateFormVisibility and wires a click handler.
 * onDestroyView clears the holder, so updateFormVisibility may run only while the view exists.
 */
package app.account2;

import app.comments3.ApiResponse;
import app.comments3.CommentViewHolders;
import app.base.DimmedDialogFragment;
import app.ui.ClickHandler;
import app.util2.AccountController;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.util2.SessionStore;
import app.util2.SessionUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.pelrano.memedroid.R;

/**
 * Login form that shows or hides a field depending on the stored login state.
 */
public class LoginFormFragment extends DimmedDialogFragment {
  public AccountController presenter;
  public CommentViewHolders binding;
  public boolean formVisible;

  /**
   * The field is visible when SessionUtils.loginState is 1 after the restore. Otherwise it follows
   * the store's hasSession flag; for example, state 0 with hasSession false hides it. formVisible
   * records the outcome.
   */
  public final void updateFormVisibility(Bundle state) {
    boolean visible = true;
    SessionStore info = ((SessionManager) presenter).getSessionStore();
    // Restoring first makes the check below read the state saved for the app context.
    SessionUtils.INSTANCE.restoreLoginState(info.appContext);
    if (SessionUtils.loginState!=1) {
      visible = info.hasSession;
    }
    formVisible = visible;
    if (formVisible) {
      // A null state means a fresh start. Only then is focus moved to the field, so a recreated
      // dialog keeps its restored focus.
      if (state==null) {
        ((View) binding.secondMenuItem).requestFocus();
      }
      ((View) binding.secondMenuItem).setVisibility(View.VISIBLE);
    } else {
      if (((EditText) binding.contentView).hasFocus()) {
        ((EditText) binding.feedbackView).requestFocus();
      }
      ((View) binding.secondMenuItem).setVisibility(View.GONE);
    }
  }

  @Override
  public final void onCreate(Bundle state) {
    super.onCreate(state);
    presenter = AppHelper.getInstance(getActivity());
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    View rootView = inflater.inflate(R.layout.fragment_login_form, container, false);
    binding = new CommentViewHolders(3, rootView);
    binding.recyclerView = new ApiResponse(getActivity(), 11);
    return rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public final void onViewCreated(View rootView, Bundle savedState) {
    super.onViewCreated(rootView, savedState);
    updateFormVisibility(savedState);
    binding.loadingView.setOnClickListener(new ClickHandler(this, 16));
  }
}
