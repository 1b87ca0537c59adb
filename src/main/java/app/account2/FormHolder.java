package app.account2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.comments3.ApiResponse;
import app.ui6.ViewContextHolder;

/**
 * Holds one of two form layouts; variant 0 and any other value bind different view IDs.
 */
public final class FormHolder extends ViewContextHolder {
    public final int variant;

    /**
     * super(searchBar) already calls initView, before variant is set; it runs again once variant
     * is known.
     */
    public FormHolder(int variant, View searchBar) {
        super(searchBar);
        this.variant = variant;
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

    public Object shakeAnimation;

    public ApiResponse resultHandler;


    @Override
    public final void initView(View view) {
        // Variant 0 binds shakeAnimation to a view, while other variants leave it unset for the
        // owner to assign, as RegisterFragment does with an Animation.
        switch (variant) {
            case 0:
                forgotButton = view.findViewById(2131296875);
                registerButton = view.findViewById(2131296874);
                submitButton = view.findViewById(2131296873);
                termsLink = view.findViewById(2131296867);
                progressHost = view.findViewById(2131296870);

                usernameField = (EditText) view.findViewById(2131296877);
                statusText = (TextView) view.findViewById(2131296878);
                termsCheckBox = (CheckBox) view.findViewById(2131296872);

                emailField = view.findViewById(2131296876);
                shakeAnimation = view.findViewById(2131296871);

                passwordField = view.findViewById(2131296868);
                confirmPasswordField = view.findViewById(2131296869);

                break;
            default:
                usernameField = (EditText) view.findViewById(2131296975);

                // In non-zero variants these fields are EditText and AutoCompleteTextView views,
                // which the register code casts them back to.
                passwordField = (EditText) view.findViewById(2131296973);
                confirmPasswordField = (EditText) view.findViewById(2131296974);
                emailField = (AutoCompleteTextView) view.findViewById(2131296972);

                submitButton = view.findViewById(2131296968);
                registerButton = view.findViewById(2131296977);
                forgotButton = view.findViewById(2131296967);

                statusText = (TextView) view.findViewById(2131296976);
                termsCheckBox = (CheckBox) view.findViewById(2131296970);
                termsLink = view.findViewById(2131296969);
                progressHost = view.findViewById(2131296971);

                break;
        }
    }
}
