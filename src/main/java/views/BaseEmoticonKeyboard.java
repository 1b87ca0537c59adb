/*
 * Provides the shared behaviour of a text input bar with a submit button, a loading indicator and
 * an emoticon popup; subclasses supply the two keyboard toggle icons. This constructor does not
 * set the view fields, so a subclass must assign them before any setter or setEnabled runs. The
 * submit button's enabled state follows the text length compared with minTextLength.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.dispatch.ViewPostRunnable;

public abstract class BaseEmoticonKeyboard extends FrameLayout {
    public boolean loading;
    public boolean sendEnabled;
    public EditText editText;
    public View loadingIndicator;
    public ImageView submitIcon;
    public ImageView keyboardIcon;
    public int minTextLength;
    public EmoticonKeyboardListener listener;
    public EmoticonPanel popup;

    public EditText getEditText() {
        return editText;
    }

    public int getMinTextLengthSubmitEnabled() {
        return minTextLength;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EmoticonPanel popup = this.popup;
        if (popup.popupWindow.isShowing()) {
            popup.dismissPopup();
        }
    }

    public void setEmoticonKeyboardListener(EmoticonKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        submitIcon.setEnabled(enabled);
        editText.setEnabled(enabled);
        keyboardIcon.setEnabled(enabled);
    }

    /**
     * Unlike setLoadingStatus, this stores the flag and defers the UI update to a runnable posted
     * to the view's queue.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        post(new ViewPostRunnable(this, 9));
        if (!this.loading) {
            requestFocus();
        }
    }

    public abstract int getShowEmoticonKeyboardIconResource();

    public abstract int getShowSystemKeyboardIconResource();

    public void setLoadingStatus(boolean loading) {
        this.loading = loading;
        submitIcon.setClickable(!loading);
        // INVISIBLE keeps the button's space in the layout while loading. The indicator is VISIBLE
        // while loading and GONE otherwise, and focus returns to the view when loading ends.
        submitIcon.setVisibility(loading ? 4 : 0);
        loadingIndicator.setVisibility(loading ? 0 : 8);
        if (!loading) {
            requestFocus();
        }
    }

    public void setMinTextLengthSubmitEnabled(int minTextLength) {
        this.minTextLength = minTextLength;
        // Rechecked at once so a new minimum applies before the next edit. With a minimum of 3 and
        // the text "ab", 2 >= 3 is false and the button is disabled.
        submitIcon.setEnabled(
                editText.getText().toString().length() >= getMinTextLengthSubmitEnabled());
    }

    public void setPopupContentView(View view) {
        popup.popupWindow.setContentView(view);
    }

    public void setSendButtonEnabled(boolean enabled) {
        this.sendEnabled = enabled;
        post(new ViewPostRunnable(this, 9));
    }

    public void setSubmitIcon(int resId) {
        submitIcon.setImageResource(resId);
    }

    public BaseEmoticonKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
