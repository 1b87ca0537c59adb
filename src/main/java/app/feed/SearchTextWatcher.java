package app.feed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;

/**
 * Text watcher whose reaction is chosen by kind. Kind 1 watches the input of an EmoticonKeyboard
 * and enables its send button only while the text is not empty.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public SearchTextWatcher(Object target, int kind) {
        // Only kind 1 is accepted, so the switch's default branch never sees another kind.
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 1:
            default:
                ((EmoticonKeyboard) target).setSendButtonEnabled(s.length() > 0);
                break;
        }
    }
}
