/*
 * Dagger factory kept as a single enum constant; each get call builds a new DeepLinkItemParser
 * with no arguments and no caching.
 */
package com.zalvarex.memedroid.deeplink;

import dagger.internal.Factory;

public enum DeepLinkItemParser_Factory implements Factory<DeepLinkItemParser> {
    INSTANCE;

    @Override
    public DeepLinkItemParser get() {
        return newInstance();
    }

    public DeepLinkItemParser newInstance() {
        return new DeepLinkItemParser();
    }

    public static Factory<DeepLinkItemParser> create() {
        return INSTANCE;
    }
}
