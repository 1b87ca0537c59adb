package media;

import android.view.View;

import app.ui6.ViewContextHolder;
import app.upload2.UploadErrorMessageProvider;

import com.pelrano.memedroid.R;

/**
 * Views of the e-mail form that suggests the device's account addresses: the address field (an
 * AutoCompleteTextView), the submit button, its label (progressView, hidden while the address is
 * sent) and the spinner shown meanwhile (contentView).
 */
public final class EmailSuggestionViews extends ViewContextHolder {
    public final int variant;
    public View emailField;
    public View submitButton;
    public View progressView;
    public View contentView;
    /** Turns API errors into the messages the form shows. */
    public UploadErrorMessageProvider listener;

    public EmailSuggestionViews(int variant, View rootView) {
        super(rootView);
        this.variant = variant;
    }

    @Override
    public void initView(View rootView) {
        // Each field stays null when the layout lacks its id, since findViewById returns null
        // then.
        emailField = rootView.findViewById(R.id.suggestion_email);
        submitButton = rootView.findViewById(R.id.suggestion_continue);
        // By these ids progressView is the button's label and contentView the spinner, so code
        // hiding the label while sending uses progressView.
        progressView = rootView.findViewById(R.id.suggestion_label);
        contentView = rootView.findViewById(R.id.suggestion_progress);
    }
}
