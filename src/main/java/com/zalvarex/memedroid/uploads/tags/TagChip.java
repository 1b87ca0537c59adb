/*
 * Pairs a chip view with its tag text. Equality and hash use only the view, so two chips with the
 * same text but different views are unequal.
 */
package com.zalvarex.memedroid.uploads.tags;

import android.view.View;

public final class TagChip {

    public final View view;
    public final String text;

    public TagChip(View view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TagChip.class != o.getClass()) return false;

        TagChip tagChip = (TagChip) o;

        return view.equals(tagChip.view);
    }

    @Override
    public final int hashCode() {
        return view.hashCode();
    }

}
