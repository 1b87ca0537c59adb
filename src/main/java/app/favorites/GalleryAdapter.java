/*
 * Holds the favorites rows and loads their thumbnails lazily in blocks of 300 positions. bindItem
 * shows a stored URL right away. Otherwise it shows a placeholder and gathers every idle item in
 * the same block, plus the bound one, and marks them loading. It registers a WeakImageCallback per
 * id in the coordinator's callback map, and only ids with no earlier registration go into a new
 * BatchRequest. Results come back through WeakImageCallback to StateCallback, which finds the
 * AdapterItem in itemsById and stores its state, so itemsById must hold every item in items for
 * results to stick.
 */
package app.favorites;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import crop.MultiListener;

import loading.RequestCoordinator;

import app.image.ImageLoader;

import batch.BatchRequest;

import app.prefs.PrefsEditor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.pelrano.memedroid.R;

public final class GalleryAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    @NonNull
    public final ArrayList<AdapterItem> allItems;

    /**
     * Rows by position, read by both this adapter and FavoritesAdapter.
     */
    @NonNull
    public final ArrayList<AdapterItem> items;

    /**
     * Lookup used by StateCallback; a result for an id absent here is ignored.
     */
    @NonNull
    public final HashMap<Long, AdapterItem> itemsById;

    @NonNull
    public final HashMap<Long, ItemViewHolder> pending;

    @NonNull
    public final StateCallback listener;

    @NonNull
    public final ImageLoader imageLoader;

    /**
     * Its callbacksById map is shared across binds and is locked on every access here.
     */
    @NonNull
    public final RequestCoordinator cache;

    @Nullable
    public MultiListener loader;

    public GalleryAdapter(@NonNull final ImageLoader imageLoader, @NonNull final RequestCoordinator cache) {

        allItems = new ArrayList<>();
        items = new ArrayList<>();
        itemsById = new HashMap<>();
        pending = new HashMap<>();
        listener = new StateCallback(this);
        this.imageLoader = imageLoader;
        this.cache = cache;
    }

    public final void bindItem(@NonNull final ItemViewHolder holder, final int position) {
        final AdapterItem item = items.get(position);
        // Stored so async callbacks can tell whether this holder still shows the same entry.
        holder.itemId = item.source.getEntryId();
        if (item.loaded) {
            imageLoader.load(item.imageUrl).into(holder.image, null);
        } else {
            imageLoader.placeholder(R.drawable.placeholder_gallery).into(holder.image, null);

            // A weak reference lets a discarded holder be collected while its request is still
            // running.
            final WeakReference<ItemViewHolder> weakRef = new WeakReference<>(holder);
            final ArrayList<AdapterItem> batch = new ArrayList<>();

            // Position 650 gives block 2, so start is 600 and end is 900.
            final int batchPos = position / 300;
            final int itemsPerPage = 300;

            final int start = Math.max(batchPos * itemsPerPage, 0);
            final int end = batchPos * itemsPerPage + itemsPerPage;

            for (int i = start; i < end; i++) {
                // The last block may be partial; with 650 items, block 600 to 899 stops after
                // index 649.
                if (i < 0 || i >= items.size()) continue;
                final AdapterItem it = items.get(i);
                // The bound position is always taken, even if already loading; other rows are
                // skipped once loaded or loading.
                if (position != i && (it.loaded || it.loading)) {
                    continue;
                }
                batch.add(items.get(i));
            }

            final ArrayList<Long> pendingLoads = new ArrayList<>(batch.size());
            for (final AdapterItem it : batch) {
                // Marked before any request so later binds in the same block skip these items.
                it.loading = true;
                pendingLoads.add(it.source.getEntryId());
            }

            final WeakImageCallback callback = new WeakImageCallback(this, weakRef);
            // Only ids without an already running request start a new batch
            final ArrayList<Long> newRequests = new ArrayList<>();
            for (final Long id : pendingLoads) {
                final boolean alreadyRequested;
                // Check and insert happen under one lock, so only the first registrant for an id
                // requests it and later ones just add their callback.
                synchronized (cache.callbacksById) {
                    List callbacks = (List) cache.callbacksById.get(id);
                    if (callbacks == null) {
                        callbacks = new ArrayList<>();
                        cache.callbacksById.put(id, callbacks);
                        alreadyRequested = false;
                    } else {
                        alreadyRequested = true;
                    }
                    callbacks.add(new WeakReference<>(callback));
                }
                if (!alreadyRequested) {
                    newRequests.add(id);
                }
            }

            // No request is sent when every id already has a callback registered.
            if (!newRequests.isEmpty()) {
                final BatchRequest request = (BatchRequest) cache.batchRequestProvider.get();
                // The result handler gets the coordinator and the same id list the request
                // carries.
                final PrefsEditor resultHandler = new PrefsEditor(cache, 11, newRequests, false);
                request.ids = newRequests;
                request.callback = resultHandler;
                request.execute();
            }
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ItemViewHolder(CommonUtils.inflateLayout(parent, R.layout.item_thumbnail, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
