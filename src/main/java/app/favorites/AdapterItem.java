/*
 * Pairs one cache entry with its thumbnail load state: whether a load has finished, whether one is
 * in flight, and the URL it produced.
 */
package app.favorites;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.CacheEntry;

public final class AdapterItem {

    @NonNull
    public final CacheEntry source;

    public boolean loaded;

    public boolean loading;

    @Nullable
    public String imageUrl;

    public AdapterItem(@NonNull final CacheEntry source) {
        this.source = source;
    }
}
