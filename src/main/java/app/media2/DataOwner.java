package app.media2;

import android.widget.BaseAdapter;

import app.feed.PageLoadCallback;
import app.widget.adapter.ItemListAdapter;

import java.util.ArrayList;

/**
 * Base of the meme-maker grid adapters: owns the shown entries (template keys, in grid order)
 * and the page callback whose usage counters order them. Subclasses build the cell views.
 */
public abstract class DataOwner extends BaseAdapter implements ItemListAdapter {

    public final ArrayList items = new ArrayList();
    public PageLoadCallback pageCallback;

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the entries are replaced or reordered.
        return position;
    }

    /** Replaces the entries and redraws the grid. */
    @SuppressWarnings("unchecked")
    public void setItems(java.util.Collection entries) {
        // Refilled in place because items is final. A null collection leaves the grid empty.
        this.items.clear();
        if (entries != null) {
            this.items.addAll(entries);
        }
        // Needed after every change to items, so the grid reads getCount and getView again.
        notifyDataSetChanged();
    }
}
