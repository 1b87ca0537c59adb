/*
 * Builds a centred column of spinner, message and action button inside the frame, then hides the
 * whole frame until a caller picks a state with setStatus. setStatus switches the frame and each
 * of the three children together, while setMessage and setActionButtonOnClickListener set the text
 * and the action's handler separately, so they can be called before or after the state is chosen.
 */
package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrano.memedroid.R;

import views.LoadingState;

/**
 * Placeholder for a list that has nothing to show yet: a progress spinner while loading, or a
 * message with an optional action button (e.g. retry) after a failure or for an empty result.
 */
public class ProgressErrorView extends FrameLayout {
    public final ProgressBar progressView;
    public final TextView messageView;
    public final Button actionButton;

    public ProgressErrorView(Context context) {
        this(context, null);
    }

    public ProgressErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        progressView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        actionButton = new Button(context);
        actionButton.setText(R.string.retry);

        column.addView(progressView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(actionButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The column only wraps its content and the frame's gravity centres it, so the frame can
        // cover the whole list area while the content sits in the middle.
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Starts hidden, so nothing shows until a caller sets a loading or message state.
        setStatus(LoadingState.GONE);
    }

    /** Shows the given state: spinner, message with or without the action, or nothing. */
    public void setStatus(LoadingState state) {
        // Switching on a null state throws a NullPointerException, as for any enum switch.
        switch (state) {
            case LOADING:
                setVisibility(VISIBLE);
                setProgressVisible(true);
                setMessageVisible(false);
                setActionButtonVisible(false);
                break;
            case MESSAGE_WITH_ACTION:
                setVisibility(VISIBLE);
                setProgressVisible(false);
                setMessageVisible(true);
                setActionButtonVisible(true);
                break;
            case MESSAGE_WITHOUT_ACTION:
                setVisibility(VISIBLE);
                setProgressVisible(false);
                setMessageVisible(true);
                setActionButtonVisible(false);
                break;
            // GONE and any other state only hide the frame; the children keep their old
            // visibility, and the next visible state sets all three again.
            default:
                setVisibility(GONE);
                break;
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessage(int messageId) {
        // messageId is a string resource id; the int overload lets the TextView resolve it.
        messageView.setText(messageId);
    }

    public void setMessageVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden parts take no room and the shown ones stay
        // centred.
        messageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setActionButtonVisible(boolean visible) {
        actionButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setActionButtonOnClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }
}
