/*
 * Touch listener on each chip. A press within edgeThreshold pixels of the chip's right edge, or on
 * a selected chip, removes that chip and consumes the touch; other touches are passed on.
 */
package com.zalvarex.memedroid.uploads.tags;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public final class TagTouchListener implements View.OnTouchListener {

    public final TagLayoutManager layout;

    public TagTouchListener(TagLayoutManager layout, String tag) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch near the right edge, or on a selected chip, removes the chip.
                if ((int)event.getX() + layout.edgeThreshold > v.getWidth() || v.isSelected()) {
                    ArrayList<TagChip> chips = layout.chips;
                    int indexOf = -1;
                    // The chip is found by its view because removeTag works by position. If the
                    // view is not in the list, nothing is removed, but the touch is still
                    // consumed.
                    for (int i = 0, chipsSize = chips.size(); i < chipsSize; i++) {
                        TagChip chip = chips.get(i);
                        if (chip.view.equals(v)) {
                            indexOf = i;
                            break;
                        }
                    }

                    if (indexOf >= 0) {
                        layout.removeTag(indexOf);
                    }

                    return true;
                }
        }

        return false;
    }

}
