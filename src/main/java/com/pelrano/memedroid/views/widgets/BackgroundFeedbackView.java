/*
 * Centered feedback panel that shows either a progress indicator or an icon with a message and an
 * optional action button. The constructor inflates view_background_feedback, centers it at
 * wrap-content size inside this FrameLayout, looks up its parts and hides the message through
 * setMessage(null). Callers switch states with hideAll, showProgress or the showMessage methods,
 * and retry listeners from RetryClickable go to the action button.
 */
package com.pelrano.memedroid.views.widgets;

import app.ui.retry.RetryClickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrano.memedroid.R;

public class BackgroundFeedbackView extends FrameLayout implements RetryClickable {

    public final View iconView;
    public final TextView messageView;
    public final View actionButton;
    public final View progressView;

    public BackgroundFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching so its layout params can be replaced before addView;
        // Gravity.CENTER places the content in the middle of the frame.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_background_feedback, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        contentView.setLayoutParams(params);
        addView(contentView);

        iconView = findViewById(R.id.view_background_feedback_image);
        messageView = findViewById(R.id.view_background_feedback_text);
        actionButton = findViewById(R.id.view_background_feedback_action);
        progressView = findViewById(R.id.view_background_feedback_progress);
        TextView titleView = findViewById(R.id.view_background_feedback_title);
        // A null message hides the message view, so the panel starts with no text showing.
        setMessage(null);
    }

    public final void hideAll() {
        progressView.setVisibility(GONE);
        messageView.setVisibility(GONE);
        actionButton.setVisibility(GONE);
        iconView.setVisibility(GONE);
    }

    public final void showProgress() {
        progressView.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
        actionButton.setVisibility(GONE);
        iconView.setVisibility(GONE);
    }

    /**
     * Resolves the string resource first; an id with no string makes getString throw
     * Resources.NotFoundException.
     */
    public final void showMessageResource(int message, boolean showActionButton) {
        showMessageText(getResources().getString(message), showActionButton);
    }

    /**
     * setAsShowMessage runs after setMessage and always makes the message view visible, so a null
     * message ends with an empty message view shown.
     */
    public final void showMessageText(String message, boolean showActionButton) {
        setMessage(message);
        setAsShowMessage(showActionButton);
    }

    public void setActionButtonOnClickListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public void setAsShowMessage(boolean showActionButton) {
        iconView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        actionButton.setVisibility(showActionButton ? VISIBLE : View.GONE);
    }

    /**
     * Unlike the String overload, this sets text from a resource id and leaves visibility
     * unchanged.
     */
    public void setMessage(int message) {
        messageView.setText(message);
    }
    @Override
    public void setOnRetryClickListener(OnClickListener listener) {
        setActionButtonOnClickListener(listener);
    }

    public void setMessage(String message) {
        if (message == null) {
            messageView.setVisibility(GONE);
        } else {
            messageView.setVisibility(VISIBLE);
        }
        messageView.setText(message);
    }
}
