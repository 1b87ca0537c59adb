/*
 * When the tag input loses focus with non-blank text, that text becomes a tag. Every focus change
 * also clears the input's error message.
 */
package com.zalvarex.memedroid.uploads.tags;

import android.view.View;

public final class FocusHandler implements View.OnFocusChangeListener {

    public final TagInputTextView outer;

    public FocusHandler(TagInputTextView outer) {
        this.outer = outer;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && !outer.getText().toString().trim().isEmpty()) {
            outer.addTag(outer.getText().toString());
        }

        outer.setError(null);
    }

}
