/*
 * Forwards only the whole-data change from the RecyclerView adapter it is registered on to the
 * list adapter it holds; range notifications keep the empty base behaviour.
 */
package app.favorites;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {

    @NonNull
    public final app.favorites.FavoritesAdapter adapter;

    public AdapterChangeObserver(@NonNull final app.favorites.FavoritesAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        adapter.notifyDataSetChanged();
    }
}
