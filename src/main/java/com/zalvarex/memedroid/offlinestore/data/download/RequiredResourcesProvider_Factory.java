/*
 * Dagger factory singleton whose get and createInstance build a new RequiredResourcesProvider on
 * every call, while getInstance returns the single INSTANCE typed as Factory.
 */
package com.zalvarex.memedroid.offlinestore.data.download;

import dagger.internal.Factory;

public enum RequiredResourcesProvider_Factory implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return createInstance();
    }

    public RequiredResourcesProvider createInstance() {
        return new RequiredResourcesProvider();
    }

    public static Factory<RequiredResourcesProvider> getInstance() {
        return INSTANCE;
    }
}
