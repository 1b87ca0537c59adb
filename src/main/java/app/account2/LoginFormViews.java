package app.account2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui6.ViewContextHolder;
import app.upload2.UploadErrorMessageProvider;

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
    nameField = (EditText) rootView.findViewById(2131296687);
    passwordField = (EditText) rootView.findViewById(2131296686);
    progressView = rootView.findViewById(2131296685);
    actionView = rootView.findViewById(2131296682);
    cancelView = rootView.findViewById(2131296684);
    panelView = rootView.findViewById(2131296689);
    hintView = rootView.findViewById(2131296681);
    footerView = rootView.findViewById(2131296683);
    linkView = rootView.findViewById(2131296688);
    // The title is the same view as actionView, so that id must refer to a TextView.
    titleText = (TextView) actionView;
  }

  public LoginFormViews(View rootView) {
    super(rootView);
  }
}
