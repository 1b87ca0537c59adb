/*
 * Adapts GalleryAdapter, a RecyclerView adapter, to the BaseAdapter interface that GridView needs.
 * Both adapters read the same items list and share bindItem, so rows look the same either way.
 * Registering AdapterChangeObserver turns each full change on the gallery model into
 * notifyDataSetChanged here.
 */
package app.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import com.pelrano.memedroid.R;

public final class FavoritesAdapter extends BaseAdapter {

    @NonNull
    public final app.favorites.GalleryAdapter model;

    public FavoritesAdapter(@NonNull final app.favorites.GalleryAdapter model) {
        super();
        this.model = model;
        // Registered once in the constructor, so every later full change on the model refreshes
        // this grid adapter.
        this.model.registerAdapterDataObserver(new app.favorites.AdapterChangeObserver(this));
    }

    @Override
    public final int getCount() {
        return model.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return model.items.get(position).source;
    }

    @Override
    public final long getItemId(final int position) {
        // Row ids are the entry ids, and hasStableIds returning true lets GridView report checked
        // ids for deletion.
        return model.items.get(position).source.getEntryId();
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        final ItemViewHolder holder;
        // Reuses the holder stored in the recycled view's tag; views without one get freshly
        // inflated.
        if (convertView != null && convertView.getTag() instanceof ItemViewHolder) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            getItemViewType(position);
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false);
            holder = new ItemViewHolder(view);
        }

        model.bindItem(holder, position);

        // Storing the holder as the tag lets the next getView call for this view reuse it.
        holder.itemView.setTag(holder);

        return holder.itemView;
    }
}
