/*
 * Shows a dialog whose email field autocompletes from the device's account names. onCreate fetches
 * the shared AccountController before any view exists. onViewCreated then builds the view holder,
 * reads the account names, drops duplicates, feeds them to the field's adapter and wires the
 * submit button. The holder is valid only between onViewCreated and onDestroyView.
 */
package app.account2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.account.AccountHelper;
import app.base.DimmedDialogFragment;
import media.EmailSuggestionViews;
import app.ui.ClickHandler;
import app.upload2.UploadErrorMessageProvider;
import app.util2.AccountController;
import app.util2.AppHelper;
import com.pelrano.memedroid.R;

/**
 * Dialog with an email field that suggests the device's account names.
 */
public class EmailSuggestionFragment extends DimmedDialogFragment {
  public EmailSuggestionViews binding;
  public AccountController session;

  @Override
  public final void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    session = AppHelper.getInstance(getActivity());
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    return inflater.inflate(R.layout.fragment_email_suggestion, container, false);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Clearing the holder stops the fragment from keeping destroyed views, so binding is null
    // whenever no view exists.
    binding = null;
  }

  @Override
  public final void onViewCreated(View rootView, Bundle savedState) {
    super.onViewCreated(rootView, savedState);
    binding = new EmailSuggestionViews(2, rootView);
    binding.listener = new UploadErrorMessageProvider(
        getActivity(), 1);
    // Names are read with the email field's context, so this has to run after binding has been
    // built.
    List emails = AccountHelper.Companion.getDeviceAccountNames(((AutoCompleteTextView) binding.emailField).getContext());
    // Duplicates collapse here, so an account listed twice is suggested once. A HashSet keeps no
    // order, so the suggestions come in no fixed order.
    HashSet uniqueEmails = new HashSet(emails);
    ArrayAdapter suggestions = new ArrayAdapter(((AutoCompleteTextView) binding.emailField).getContext(),
        android.R.layout.select_dialog_item, new ArrayList(uniqueEmails));
    ((AutoCompleteTextView) binding.emailField).setThreshold(1);
    ((AutoCompleteTextView) binding.emailField).setAdapter(suggestions);
    binding.submitButton.setOnClickListener(new ClickHandler(this, 17));
  }
}
