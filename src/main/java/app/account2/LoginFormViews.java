/*
 * Holds the views of a sign-in form, found by id in initView from a root view. titleText is the
 * action view itself, cast to TextView, not a separate view.
 */
package app.account2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui6.ViewContextHolder;
import app.upload2.UploadErrorMessageProvider;
import com.pelrano.memedroid.R;

/** Holds references to views in a user-login form. */
public final class LoginFormViews extends ViewContextHolder {
  public UploadErrorMessageProvider listener;
  public EditText nameField;
  public EditText passwordField;
  public TextView titleText;
  public View progressView;
  public View actionView;
  public View cancelView;
  public View panelView;
  public View hintView;
  public View footerView;
  public View linkView;

  @Override
  public final void initView(View rootView) {
    nameField = rootView.findViewById(R.id.signin_name);
    passwordField = rootView.findViewById(R.id.signin_password);
    progressView = rootView.findViewById(R.id.signin_progress);
    actionView = rootView.findViewById(R.id.signin_action);
    cancelView = rootView.findViewById(R.id.signin_cancel);
    panelView = rootView.findViewById(R.id.signin_panel);
    hintView = rootView.findViewById(R.id.signin_hint);
    footerView = rootView.findViewById(R.id.signin_footer);
    linkView = rootView.findViewById(R.id.signin_link);
    // titleText and actionView refer to the same object. The cast throws ClassCastException if the
    // signin_action view is not a TextView.
    titleText = (TextView) actionView;
  }

  public LoginFormViews(View rootView) {
    super(rootView);
  }
}
