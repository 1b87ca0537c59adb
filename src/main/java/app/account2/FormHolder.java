/*
 * Looks up and holds the views of one of two account forms, chosen by variant: 0 binds the login_
 * ids, and any other value binds the register_ ids. Fragments, listeners and tasks read and write
 * the public fields directly. Callers attach resultHandler, and for the register form
 * shakeAnimation, after construction.
 */
package app.account2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.comments3.ApiResponse;
import app.ui6.ViewContextHolder;
import com.pelrano.memedroid.R;

public final class FormHolder extends ViewContextHolder {
    /**
     * Fixed for the holder's lifetime; RegisterFragment passes 1.
     */
    public final int variant;

    /**
     * super(searchBar) already calls initView, before variant is set; it runs again once variant
     * is known.
     */
    public FormHolder(int variant, View searchBar) {
        super(searchBar);
        this.variant = variant;
        // Repeats the lookup with the real variant, overwriting every field that this variant's
        // branch assigns. The register branch never assigns shakeAnimation, so RegisterFragment
        // sets it afterwards.
        initView(searchBar);
    }

    public View submitButton;

    public View registerButton;

    public View forgotButton;

    public View termsLink;

    public View progressHost;

    public EditText usernameField;

    public TextView statusText;

    public CheckBox termsCheckBox;

    public View emailField;

    public View passwordField;
    public View confirmPasswordField;

    /**
     * Typed Object because it holds either the view found by id in variant 0 or the Animation that
     * RegisterFragment loads. ActionClickListener casts it to Animation.
     */
    public Object shakeAnimation;

    /**
     * RegisterFragment sets this to an UploadErrorMessageProvider, and RegisterTask casts it back
     * to show server errors that have no field of their own.
     */
    public ApiResponse resultHandler;


    @Override
    public final void initView(View view) {
        // findViewById returns null for ids missing from the inflated layout, so a variant that
        // does not match the layout leaves those fields null.
        switch (variant) {
            case 0:
                forgotButton = view.findViewById(R.id.login_forgot_button);
                registerButton = view.findViewById(R.id.login_register_button);
                submitButton = view.findViewById(R.id.login_submit_button);
                termsLink = view.findViewById(R.id.login_terms_link);
                progressHost = view.findViewById(R.id.login_progress);

                usernameField = view.findViewById(R.id.login_username);
                statusText = view.findViewById(R.id.login_status_text);
                termsCheckBox = view.findViewById(R.id.login_terms_checkbox);

                emailField = view.findViewById(R.id.login_email);
                shakeAnimation = view.findViewById(R.id.login_shake_target);

                passwordField = view.findViewById(R.id.login_password);
                confirmPasswordField = view.findViewById(R.id.login_confirm_password);

                break;
            default:
                usernameField = view.findViewById(R.id.register_username);

                passwordField = view.findViewById(R.id.register_password);
                confirmPasswordField = view.findViewById(R.id.register_confirm_password);
                emailField = view.findViewById(R.id.register_email);

                submitButton = view.findViewById(R.id.register_submit_button);
                registerButton = view.findViewById(R.id.register_login_button);
                forgotButton = view.findViewById(R.id.register_forgot_button);

                statusText = view.findViewById(R.id.register_status_text);
                termsCheckBox = view.findViewById(R.id.register_terms_checkbox);
                termsLink = view.findViewById(R.id.register_terms_link);
                progressHost = view.findViewById(R.id.register_progress);

                break;
        }
    }
}
