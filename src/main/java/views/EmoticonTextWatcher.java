/*
 * Makes a backspace that removes part of an emoticon remove the whole emoticon text, then restyles
 * the text. beforeTextChanged notes a single deleted character and, for ':', where a trailing
 * image span starts. afterTextChanged cuts the text from that point to the end and reapplies the
 * emoticon spans. onTextChanged keeps the submit button in step with the length rule.
 */
package views;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;

public final class EmoticonTextWatcher implements TextWatcher {
    public final EmoticonKeyboard keyboard;
    /**
     * Count of image spans after the last edit, not the text length.
     */
    public int previousLength;
    public int spanPosition;
    public char lastChar;
    public boolean updating;

    public EmoticonTextWatcher(EmoticonKeyboard keyboard) {
        this.keyboard = keyboard;
        lastChar = (char) 0;
        spanPosition = -1;
    }

    public static ImageSpan findTrailingImageSpan(Spannable spannable) {
        ImageSpan[] trailingSpans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        for (ImageSpan currSpan : trailingSpans) {
            int spanEnd = spannable.getSpanEnd(currSpan);
            int length = spannable.length();
            if (spanEnd == length) {
                return currSpan;
            }
        }
        return null;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (updating) {
            return;
        }
        int newLength = s.getSpans(0, s.length(), ImageSpan.class).length;
        if (lastChar == ' ') {
            ImageSpan trailingSpan = findTrailingImageSpan(s);
            if (trailingSpan != null) {
                spanPosition = s.getSpanStart(trailingSpan);
            }
        }
        int pos = spanPosition;
        if (pos >= 0) {
            // The updating flag stops the replace below from re-entering this method through the
            // watcher. Example: in "hi :smile:" with a span over positions 3 to 10, deleting the
            // last ':' records start 3, and replacing from 3 to the end leaves "hi ".
            updating = true;
            int length = s.length();
            s.replace(pos, length, "");
            updating = false;
        } else if (lastChar == ':' && newLength == previousLength - 1) {
            String keywordChars = s.toString();
            int keywordStart = keywordChars.lastIndexOf(58);
            if (keywordStart >= 0) {
                updating = true;
                s.replace(keywordStart, s.length(), "");
                updating = false;
            }
        }
        // State is reset after each edit so a later change is not handled as a deletion.
        previousLength = newLength;
        spanPosition = -1;
        lastChar = (char) 0;
        keyboard.emoticonStore.applySpans(s, null);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (count == 1 && after == 0) {
            lastChar = s.charAt(start);
            if (lastChar == ':' && (s instanceof Spannable)) {
                Spannable spanned = (Spannable) s;
                ImageSpan trailingSpan = findTrailingImageSpan(spanned);
                if (trailingSpan != null) {
                    spanPosition = spanned.getSpanStart(trailingSpan);
                } else {
                    lastChar = (char) 0;
                }
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        BaseEmoticonKeyboard baseEmoticonKeyboard = keyboard;
        baseEmoticonKeyboard.submitIcon.setEnabled(baseEmoticonKeyboard.editText.getText().toString().length()
                >= baseEmoticonKeyboard.getMinTextLengthSubmitEnabled());
    }
}
