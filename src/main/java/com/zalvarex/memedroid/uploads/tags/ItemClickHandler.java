/*
 * Turns a tapped dropdown suggestion into a tag. The item must be a String or the cast throws, and
 * addTag still drops items under three characters.
 */
package com.zalvarex.memedroid.uploads.tags;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    public final TagInputTextView outer;

    public ItemClickHandler(TagInputTextView outer) {
        this.outer = outer;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String clickedItem = (String) adapterView.getItemAtPosition(position);
        outer.addTag(clickedItem);
    }

}
