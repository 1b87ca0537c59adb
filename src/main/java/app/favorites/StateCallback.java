/*
 * Records thumbnail load results on the matching AdapterItem, looked up in the adapter's itemsById
 * map; ids with no item there are ignored. Success marks the item loaded, clears loading and
 * stores the URL. Error only clears loading, leaving loaded false, so a later bind includes the
 * item in a new batch.
 */
package app.favorites;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import errors.LoadError;

import loading.LoadCallback;

public final class StateCallback implements LoadCallback {

    @NonNull
    public final GalleryAdapter model;

    public StateCallback(@NonNull final GalleryAdapter model) {
        this.model = model;
    }

    @Override
    public final void onSuccess(final long id, @NonNull final String url) {
        final AdapterItem item = model.itemsById.get(id);
        if (item != null) {
            item.loaded = true;
            item.loading = false;
            item.imageUrl = url;
        }
    }

    @Override
    public final void onError(final long id, @Nullable final LoadError error) {
        final AdapterItem item = model.itemsById.get(id);
        if (null != item) {
            item.loading = false;
        }
    }
}
