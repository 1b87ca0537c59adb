package listing;

import java.util.ArrayList;
import java.util.Collection;

/** The entries of a selectable list as loaded; at most one is marked selected. */
public class ListResult extends ArrayList<ListEntry> {

    public ListResult() {
    }

    public ListResult(Collection<? extends ListEntry> entries) {
        super(entries);
    }

    /** Index of the selected entry, or -1. */
    public int selectedIndex() {
        // The first selected entry wins. Returns -1 when none is selected or the list is empty.
        for (int i = 0; i < size(); i++) {
            if (get(i).selected) {
                return i;
            }
        }
        return -1;
    }
}
