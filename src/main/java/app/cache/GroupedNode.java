package app.cache;

import java.util.ArrayList;

/**
 * One group of a grouped, circular, doubly linked list: the values stored under one key. A new
 * node links to itself, so a node created with a null key serves as the list's head (sentinel).
 */
public final class GroupedNode {
    public final NodeKey key;
    public ArrayList values;
    public GroupedNode prev;
    public GroupedNode next;

    public GroupedNode(NodeKey key) {
        this.key = key;
        this.prev = this;
        this.next = this;
    }

    public int size() {
        return this.values != null ? this.values.size() : 0;
    }

    /** Adds a value to the group. */
    @SuppressWarnings("unchecked")
    public void add(Object value) {
        if (this.values == null) {
            this.values = new ArrayList();
        }
        this.values.add(value);
    }

    /** Removes and returns the group's last value, or null when it has none. */
    public Object removeLast() {
        int size = size();
        return size > 0 ? this.values.remove(size - 1) : null;
    }
}
