/*
 * Per-bind load callback that first records the result on the adapter's state through its
 * StateCallback, then updates the thumbnail if the holder still exists and still shows the same
 * id. The holder is held weakly, so a discarded cell is simply skipped. Success draws the returned
 * URL and error draws the favorite placeholder.
 */
package app.favorites;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import errors.LoadError;

import loading.LoadCallback;

import java.lang.ref.WeakReference;
import com.pelrano.memedroid.R;

public final class WeakImageCallback implements LoadCallback {

    @NonNull
    public final GalleryAdapter model;

    @NonNull
    public final WeakReference<app.favorites.ItemViewHolder> viewRef;

    public WeakImageCallback(@NonNull final app.favorites.GalleryAdapter model, @NonNull final WeakReference<app.favorites.ItemViewHolder> viewRef) {
        this.model = model;
        this.viewRef = viewRef;
    }

    @Override
    public final void onSuccess(final long id, @NonNull final String url) {
        // State is updated even when the holder is gone, so a later bind finds the stored URL.
        model.listener.onSuccess(id, url);
        final app.favorites.ItemViewHolder holder = viewRef.get();
        // A recycled holder now bound to another entry keeps its own image instead of getting this
        // one.
        if (null != holder && holder.itemId == id) {
            model.imageLoader.load(url).into(holder.image, null);
        }
    }

    @Override
    public final void onError(final long id, @Nullable final LoadError error) {
        model.listener.onError(id, error);
        final ItemViewHolder holder = viewRef.get();
        if (null != holder && holder.itemId == id) {
            model.imageLoader.placeholder(R.drawable.placeholder_favorite).into(holder.image, null);
        }
    }
}
