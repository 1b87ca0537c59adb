/*
 * List screen backed by one StatsAdapter kept for the fragment's lifetime. bindData replaces the
 * adapter's items with the values of the store's memoryEntries map.
 */
package app.profile2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

import achievements.StatsAdapter;
import app.progress.StatsStore;

public class ResultListFragment extends BaseListFragment {

    public final StatsAdapter adapter = new StatsAdapter();

    @Override
    public final RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public final void bindData(StatsStore store) {
        Collection items = store.memoryEntries.values();
        adapter.setItems(items);
    }

}
