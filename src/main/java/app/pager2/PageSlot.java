package app.pager2;

import crop.MultiListener;

/** Slot in the page list - either null or has MultiListener. */

public final class PageSlot {
    public int position;       // Item position in list
    public MultiListener item; // null = regular page, non-null = inserted view

    /**
     * Both checks read slot.item directly, so a null slot throws rather than counting as empty.
     */
    public static boolean isEmpty(PageSlot slot) { return slot.item == null; }
    public static boolean isFilled(PageSlot slot) { return slot.item != null; }
}
