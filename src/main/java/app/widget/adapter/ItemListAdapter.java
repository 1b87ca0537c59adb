/*
 * Declares an empty subtype of Android's ListAdapter, adding no members of its own.
 */
package app.widget.adapter;

import android.widget.ListAdapter;

public interface ItemListAdapter extends ListAdapter {
}
