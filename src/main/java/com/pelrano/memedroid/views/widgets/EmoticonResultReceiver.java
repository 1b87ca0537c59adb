/*
 * Handles InputMethodManager result codes for a target EmoticonPanel: only when the soft keyboard
 * state came back unchanged, whether shown or hidden, it clears the panel's pendingOpen flag and
 * posts an IntAction on the panel's edit text after delayMillis. A null target or any other code
 * does nothing.
 */
package com.pelrano.memedroid.views.widgets;

import app.actions.IntAction;
import views.EmoticonPanel;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

public final class EmoticonResultReceiver extends ResultReceiver {
    public EmoticonPanel target;
    public EmoticonResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        EmoticonPanel localTarget = target;
        if (localTarget != null && (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN || resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN)) {
            localTarget.pendingOpen = false;
            IntAction action = new IntAction(localTarget, 19);
            // Runs the deferred step after the panel's delay instead of waiting for a layout
            // change.
            long delay = localTarget.delayMillis;
            localTarget.editText.postDelayed(action, delay);
        }
    }
}
