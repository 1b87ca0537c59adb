package app.media3;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One page of items returned by a fetch, in server order. A plain list: callers iterate, sort and
 * add to it like any ArrayList.
 */
public class ItemList extends ArrayList {

    public ItemList() {
        super();
    }

    /**
     * Raw type: elements are not type-checked. They are copied in the given collection's iteration
     * order.
     */
    @SuppressWarnings("unchecked")
    public ItemList(Collection items) {
        super(items);
    }
}
