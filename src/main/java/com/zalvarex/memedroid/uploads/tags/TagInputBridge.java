/*
 * Gives the input view a link back to its tag layout.
 */
package com.zalvarex.memedroid.uploads.tags;

public final class TagInputBridge {

    public final TagLayoutManager layout;

    public TagInputBridge(TagLayoutManager layout) {
        this.layout = layout;
    }

}
