/*
 * Dagger factory singleton whose get and createInstance build a new ItemDownloadNameGenerator on
 * every call, while getInstance returns the single INSTANCE typed as Factory.
 */
package com.zalvarex.memedroid.itemdownload.domain;

import dagger.internal.Factory;

public enum ItemDownloadNameGenerator_Factory implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return createInstance();
    }

    public ItemDownloadNameGenerator createInstance() {
        return new ItemDownloadNameGenerator();
    }

    public static Factory<ItemDownloadNameGenerator> getInstance() {
        return INSTANCE;
    }
}
