/*
 * Wraps the soft keyboard's input connection for an EditText so that a backspace key-down sent
 * through sendKeyEvent can be intercepted by a listener. The listener can consume it or let it
 * reach the field.
 */
package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class BackListenedEditText extends EditText {
    private OnBackspaceListener backspaceListener;

    public BackListenedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BackListenedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackspaceListener(OnBackspaceListener backspaceListener) {
        this.backspaceListener = backspaceListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every input connection the field hands out is wrapped, with mutable set to true, around
        // the one EditText creates.
        return new BackspaceInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class BackspaceInputConnection extends InputConnectionWrapper {

        public BackspaceInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down of KEYCODE_DEL is intercepted. With a listener set, its return
            // value becomes the result and the event is not forwarded; key-ups, other keys, and
            // the case of no listener go to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (backspaceListener != null) {
                    return backspaceListener.onBackspace();
                }
            }
            return super.sendKeyEvent(event);
        }

    }


    public interface OnBackspaceListener {
        /**
         * The return value is passed back as the result of sendKeyEvent for the intercepted
         * backspace.
         */
        public boolean onBackspace();
    }
}
