/*
 * Single-constant enum factory for dependency injection. Each get() call builds a new
 * StatsFacadeImpl, and create() returns the shared constant.
 */
package com.zalvarex.memedroid.stats;

import dagger.internal.Factory;

public enum StatsFacadeImpl_Factory implements Factory<StatsFacadeImpl> {
    INSTANCE;

    @Override
    public StatsFacadeImpl get() {
        return newInstance();
    }

    public StatsFacadeImpl newInstance() {
        return new StatsFacadeImpl();
    }

    public static Factory<StatsFacadeImpl> create() {
        return INSTANCE;
    }
}
