/*
 * Handles clicks on the emoticon input bar's controls, with the mode picking the action. Mode 0
 * opens or closes the emoticon popup, 1 closes it, 2 passes a submit to the listener, and any
 * other mode sends a backspace to the text field. Opening does not show the popup directly. It
 * focuses the field, marks an open as pending and asks the input method to show the soft keyboard,
 * with the popup's result receiver getting the outcome.
 */
package views;

import android.app.Activity;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;
import com.pelrano.memedroid.views.widgets.EmoticonResultReceiver;

public final class KeyboardClickListener implements View.OnClickListener {

    public final int mode;
    public final EmoticonKeyboard keyboard;

    public KeyboardClickListener(EmoticonKeyboard keyboard, int mode) {
        this.mode = mode;
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: /* toggleEmoticons */
                EmoticonPanel popup = keyboard.popup;
                if (!popup.popupWindow.isShowing()) {
                    popup.installInsetsListener();
                    Activity activity = popup.activity;
                    View rootView = activity.getWindow().getDecorView();
                    ViewCompat.requestApplyInsets(rootView);
                    EditText editText = popup.editText;
                    // In landscape, when the field lacks the no-extract flag, its IME options are
                    // saved before the flag is added below. This happens only while
                    // savedImeOptions still holds -1, so a repeat open cannot overwrite the saved
                    // value with flagged options.
                    if ((editText.getImeOptions() & 0x10000000) == 0
                            && activity.getResources().getConfiguration().orientation
                            == 2
                            /* landscape */
                            && popup.savedImeOptions == -1) {
                        popup.savedImeOptions = editText.getImeOptions();
                    }
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    popup.pendingOpen = true;
                    InputMethodManager imm =
                            (InputMethodManager) activity.getSystemService("input_method");
                    if ((editText.getImeOptions() & 0x10000000) == 0
                            && activity.getResources().getConfiguration().orientation
                            == 2
                            /* landscape */) {
                        // IME_FLAG_NO_EXTRACT_UI
                        editText.setImeOptions(editText.getImeOptions() | 0x10000000);
                        if (imm != null) {
                            // The input method reads IME options when input starts, so it is
                            // restarted for the new flag to take effect.
                            imm.restartInput(editText);
                        }
                    }
                    if (imm != null) {
                        EmoticonResultReceiver resultReceiver = popup.resultReceiver;
                        // The receiver is pointed at this popup before the request so the result
                        // reaches it.
                        resultReceiver.target = popup;
                        imm.showSoftInput(editText, 0, resultReceiver);
                    }
                } else {
                    popup.dismissPopup();
                }
                return;
            case 1: /* dismissEmoticons */
                keyboard.popup.dismissPopup();
                return;
            case 2: /* dispatchSubmit */
                EmoticonKeyboardListener listener = keyboard.listener;
                // With no listener set, the click does nothing.
                if (listener == null) {
                    return;
                }
                Editable text = keyboard.editText.getText();
                text.toString();
                listener.onSubmit();
                return;
            default: /* backspace */
                int i = EmoticonKeyboard.DEFAULT_STATE;
                // A key-down for the delete key, so the field deletes text as it would for a
                // hardware backspace.
                keyboard.getEditText().dispatchKeyEvent(new KeyEvent(0, 67));
                return;
        }
    }
}
