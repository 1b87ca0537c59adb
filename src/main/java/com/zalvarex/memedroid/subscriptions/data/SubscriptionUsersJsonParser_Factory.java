package com.zalvarex.memedroid.subscriptions.data;

import dagger.internal.Factory;

/**
 * Stateless singleton factory; every call to get() or create() returns a fresh parser instance.
 */
public enum SubscriptionUsersJsonParser_Factory implements Factory<SubscriptionUsersJsonParser> {
    INSTANCE;

    @Override
    public SubscriptionUsersJsonParser get() {
        return create();
    }

    public SubscriptionUsersJsonParser create() {
        return new SubscriptionUsersJsonParser();
    }

    public static Factory<SubscriptionUsersJsonParser> provider() {
        return INSTANCE;
    }

}
