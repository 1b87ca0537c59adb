/*
 * A plain ArrayList of Item with an empty constructor and a copying constructor that adds the
 * given collection's items in its iteration order.
 */
package com.zalvarex.memedroid.gallery.core.domain;

import com.zalvarex.memedroid.gallery.core.domain.entities.Item;

import java.util.ArrayList;
import java.util.Collection;

public class ItemList extends ArrayList<Item> {

    public ItemList() {
        super();
    }

    public ItemList(Collection<? extends Item> memes) {
        super(memes);
    }
}
