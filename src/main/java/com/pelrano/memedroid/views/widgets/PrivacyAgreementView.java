package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrano.memedroid.R;

import views.PrivacyClickListener;

/**
 * Asks the user for the privacy (personalised ads) consent: a short text, accept and decline
 * buttons, and a link to the privacy policy. The choice is stored by the consent handler given to
 * {@link #bind}.
 */
public class PrivacyAgreementView extends LinearLayout {

    /** What the click listeners reach through the view: the consent handler and the view itself. */
    public static final class Presenter {
        public final Object listener;
        public final View view;

        public Presenter(Object listener, View view) {
            this.listener = listener;
            this.view = view;
        }
    }

    public final TextView messageView;
    public final Button acceptButton;
    public final Button declineButton;
    public final TextView policyLink;
    public Presenter presenter;

    public PrivacyAgreementView(Context context) {
        this(context, null);
    }

    public PrivacyAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        messageView = new TextView(context);
        messageView.setText(R.string.privacy_consent_message);
        policyLink = new TextView(context);
        policyLink.setText(R.string.privacy_policy);
        acceptButton = new Button(context);
        acceptButton.setText(R.string.privacy_consent_accept);
        declineButton = new Button(context);
        declineButton.setText(R.string.privacy_consent_decline);

        // Order in the column: message, policy link, then the button row.
        addView(messageView);
        addView(policyLink);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        // Decline is added first, so in the horizontal row it sits left of accept.
        buttons.addView(declineButton);
        buttons.addView(acceptButton);
        addView(buttons);
    }

    /**
     * Connects the view to the consent handler (a PrivacyConsentHandler): accept stores consent,
     * decline stores the refusal, the link opens the privacy policy.
     */
    public void bind(Object consentHandler) {
        // Set before the listeners exist, so a click always finds the handler through presenter.
        // Calling bind again replaces both the handler and the three listeners.
        presenter = new Presenter(consentHandler, this);
        // The number picks the action in PrivacyClickListener: 0 for accept, 1 for decline and 2
        // for the policy link. Keep each number on its matching view.
        acceptButton.setOnClickListener(new PrivacyClickListener(this, 0));
        declineButton.setOnClickListener(new PrivacyClickListener(this, 1));
        policyLink.setOnClickListener(new PrivacyClickListener(this, 2));
    }
}
