package com.zalvarex.memedroid.registerSeen;

import dagger.internal.Factory;

/**
 * Single-constant enum factory; every get() builds a new ZenteTorRegisterManagerImpl, so the
 * factory holds no instance itself.
 */
public enum ZenteTorRegisterManagerImpl_Factory implements Factory<ZenteTorRegisterManagerImpl> {
    INSTANCE;

    @Override
    public ZenteTorRegisterManagerImpl get() {
        return newInstance();
    }

    public ZenteTorRegisterManagerImpl newInstance() {
        return new ZenteTorRegisterManagerImpl();
    }

    /**
     * Always returns the one shared INSTANCE.
     */
    public static Factory<ZenteTorRegisterManagerImpl> create() {
        return INSTANCE;
    }
}
