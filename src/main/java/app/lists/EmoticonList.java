package app.lists;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a user list (followers, following...): the users on the page, the total number the
 * server reports, which can be larger than the page, and the page this list stands for.
 */
public final class EmoticonList<T> {
    public ArrayList<T> users = new ArrayList<>();
    /** The same entries as users, read through (it follows a replaced users list). */
    public final List<T> items = new AbstractList<T>() {
        @Override
        public T get(int index) {
            return users.get(index);
        }

        @Override
        public int size() {
            return users.size();
        }
    };
    /**
     * Can exceed users.size(), for example 250 followers with 50 on this page.
     */
    public int totalCount;
    public int page;

    public EmoticonList(int page) {
        this.page = page;
    }
}
