/*
 * Dagger factory as a single enum constant; each get or newInstance call returns a fresh
 * FavoritesListMemoryCache, so sharing one cache depends on the caller.
 */
package com.zalvarex.memedroid.favorites.data;

import dagger.internal.Factory;

public enum FavoritesListMemoryCache_Factory implements Factory<FavoritesListMemoryCache> {
    INSTANCE;

    @Override
    public FavoritesListMemoryCache get() {
        return newInstance();
    }

    public FavoritesListMemoryCache newInstance() {
        return new FavoritesListMemoryCache();
    }

    public static Factory<FavoritesListMemoryCache> create() {
        return INSTANCE;
    }
}
