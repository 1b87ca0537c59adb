/*
 * Keeps a popup window in step with the soft keyboard for an emoticon panel over an EditText. The
 * constructor builds the popup and registers an attach listener on the keyboard's root view. While
 * that view is attached, a window-insets listener on the activity's decor view reports the
 * keyboard height, which sizes the popup and sets keyboardOpen. updateButtonIcon turns
 * keyboardOpen, pendingOpen and the popup's visibility into a state of 1, 2 or 3, and only on a
 * change does it update the keyboard icon and notify the keyboard's listener. dismissPopup closes
 * the popup and restores any saved IME options.
 */
package views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.core.AppCoordinator;
import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;
import com.pelrano.memedroid.views.widgets.EmoticonResultReceiver;
import crop.MultiListener;
import app.display.DisplayModeResolver;

public final class EmoticonPanel
{
    public final PopupWindow popupWindow;
    public final EditText editText;
    public final EmoticonResultReceiver resultReceiver;
    /**
     * The insets listener sets this to true while the bottom inset is above 50dp and false
     * otherwise.
     */
    public boolean keyboardOpen;
    /**
     * A request to show the popup once the keyboard is open. The insets listener clears it and
     * posts the opening action.
     */
    public boolean pendingOpen;
    // 1: keyboard closed, 2: keyboard open without popup, 3: popup shown or about to open
    public int state;
    /**
     * The last keyboard height seen. A new height sets delayMillis to 250, and a repeated height
     * sets it to 0.
     */
    public int lastKeyboardHeight;
    public int delayMillis;
    public final Activity activity;
    public final MultiListener keyboardListener;
    /**
     * -1 means nothing is saved, so dismissPopup leaves the EditText's IME options and input
     * connection as they are.
     */
    public int savedImeOptions;
    public final View rootView;
    
    public EmoticonPanel(final AppCoordinator appCoordinator, final EditText editText) {
        this.savedImeOptions = -1;
        this.state = 1;
        this.resultReceiver = new EmoticonResultReceiver(new Handler(Looper.getMainLooper()));
        final PopupAttachListener attachStateChangeListener = new PopupAttachListener(this);
        this.rootView = ((EmoticonKeyboard)appCoordinator.primary).getRootView();
        this.activity = (Activity)appCoordinator.secondary;
        this.editText = editText;
        this.popupWindow = new PopupWindow(this.activity);
        this.keyboardListener = (MultiListener)appCoordinator.tertiary;
        final View contentView = new View(this.activity);
        contentView.setBackgroundColor(-65536);
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not interact with the
        // input method and may cover the keyboard area.
        this.popupWindow.setInputMethodMode(2);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), (Bitmap)null));
        // If the root already has a parent, the insets listener is installed now instead of
        // waiting for an attach callback.
        if (this.rootView.getParent() != null) {
            this.installInsetsListener();
        }
        // On attach, the attach listener installs the insets listener. On detach, it dismisses the
        // popup and removes the listeners.
        this.rootView.addOnAttachStateChangeListener((View.OnAttachStateChangeListener)attachStateChangeListener);
    }
    
    /**
     * Returns early when the state is unchanged, so the icon and the listener see only
     * transitions. The resolved index picks both the icon and the code sent to the listener. Index
     * 0 gives code 2 with the emoticon icon, index 1 gives code 3 with the emoticon icon, and any
     * other index gives code 4 with the system-keyboard icon.
     */
    public final void updateButtonIcon() {
        final boolean keyboardOpen = this.keyboardOpen;
        int state = 1;
        if (keyboardOpen) {
            state = (this.popupWindow.isShowing() ? 3 : (this.pendingOpen ? 3 : 2));
        }
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Without a keyboard listener, only the stored state changes.
        if (this.keyboardListener != null) {
            final int modeIndex = DisplayModeResolver.toIndex(state);
            final EmoticonKeyboard emoticonKeyboard = ((EmoticonKeyboard)this.keyboardListener.target);
            int state2 = 3;
            int resId;
            if (modeIndex != 0) {
                if (modeIndex != 1) {
                    resId = emoticonKeyboard.getShowSystemKeyboardIconResource();
                    state2 = 4;
                }
                else {
                    resId = emoticonKeyboard.getShowEmoticonKeyboardIconResource();
                }
            }
            else {
                resId = emoticonKeyboard.getShowEmoticonKeyboardIconResource();
                state2 = 2;
            }
            final EmoticonKeyboardListener listener = emoticonKeyboard.listener;
            if (listener != null) {
                listener.onStateChanged(state2);
            }
            emoticonKeyboard.keyboardIcon.setImageResource(resId);
        }
    }
    
    public final void installInsetsListener() {
        this.activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener)new KeyboardInsetsListener(this));
    }
    
    /**
     * After dismissing, clears the result receiver's target. If IME options were saved, it puts
     * them back and restarts input so the input method reads them again. On API 26 and above it
     * also cancels the current autofill session.
     */
    public final void dismissPopup() {
        this.popupWindow.dismiss();
        this.resultReceiver.target = null;
        if (this.savedImeOptions != -1) {
            this.editText.setImeOptions(this.savedImeOptions);
            final Activity activity = this.activity;
            final InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.restartInput((View)this.editText);
            }
            if (Build.VERSION.SDK_INT >= 26) {
                final AutofillManager autofillManager = activity.getSystemService(AutofillManager.class);
                if (autofillManager != null) {
                    autofillManager.cancel();
                }
            }
        }
        // Runs last, so the state is worked out with the popup already hidden.
        this.updateButtonIcon();
    }
}
