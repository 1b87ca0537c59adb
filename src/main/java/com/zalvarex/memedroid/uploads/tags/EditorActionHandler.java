/*
 * Handles editor actions for the tag input. The Next action turns the current text into a tag and
 * consumes the event, and any other action is left to default handling.
 */
package com.zalvarex.memedroid.uploads.tags;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final TagInputTextView outer;

    public EditorActionHandler(TagInputTextView outer) {
        this.outer = outer;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                outer.addTag(outer.getText().toString());
                return true;

            default:
                return false;
        }
    }

}
