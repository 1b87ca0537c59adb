package media;

import java.util.ArrayList;
import java.util.Collection;

/** The items a paged screen has loaded so far, in order. */
public class MediaItemList {
    public final ArrayList list = new ArrayList();

    /** Appends a loaded page. */
    public void addAll(Collection page) {
        list.addAll(page);
    }

    public void clear() {
        list.clear();
    }

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
