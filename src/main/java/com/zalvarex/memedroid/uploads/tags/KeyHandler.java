/*
 * Key listener for the tag input that acts only on key-down. Enter on the main keyboard or the
 * numpad adds the typed text as a tag. Delete on an empty field works on the chips of the layout
 * reached through the input's bridge. Other keys are passed on.
 */
package com.zalvarex.memedroid.uploads.tags;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.util.CommonUtils;

import java.util.ArrayList;

public final class KeyHandler implements View.OnKeyListener {

    public final TagInputTextView outer;

    public KeyHandler(TagInputTextView outer) {
        this.outer = outer;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Ignoring key-up keeps a single press from acting twice.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER: {
                outer.addTag(outer.getText().toString());
                return true;
            }

            case KeyEvent.KEYCODE_DEL: {
                // On an empty input, the first delete selects the last chip, the second removes it.
                if (TextUtils.isEmpty(outer.getText().toString())) {
                    TagInputBridge bridge = outer.tagInputBridge;
                    // The bridge is set only by the layout's attachTo, so before that call there
                    // are no chips to act on.
                    if (bridge != null) {
                        TagLayoutManager layout = bridge.layout;
                        ArrayList<TagChip> chips = layout.chips;
                        if (!chips.isEmpty()) {
                            int lastIndex = chips.size() - 1;
                            TagChip last = (TagChip) CommonUtils.getFromEnd(1, chips);
                            if (last.view.isSelected()) {
                                // For example, with chips [a, b] and b already selected, index 1
                                // is removed and a stays unselected.
                                layout.removeTag(lastIndex);

                            } else {
                                // Clears every other selection first, so only the last chip ends
                                // up marked.
                                for (TagChip chip : chips) {
                                    chip.view.setSelected(false);
                                }
                                last.view.setSelected(true);
                            }
                        }
                    }
                }

                // Delete is consumed only when the field is empty; otherwise the field's own handling
                // decides what is erased.
                return TextUtils.isEmpty(outer.getText().toString());
            }

            default:
                return false;
        }
    }

}
