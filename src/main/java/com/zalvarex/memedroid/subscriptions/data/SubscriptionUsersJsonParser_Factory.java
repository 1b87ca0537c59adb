package com.zalvarex.memedroid.subscriptions.data;

import dagger.internal.b;

/**
 * Stateless singleton factory; every call to b() or create() returns a fresh parser instance.
 */
public enum SubscriptionUsersJsonParser_Factory implements b<SubscriptionUsersJsonParser> {
    INSTANCE;

    @Override
    public SubscriptionUsersJsonParser b() {
        return create();
    }

    public SubscriptionUsersJsonParser create() {
        return new SubscriptionUsersJsonParser();
    }

    public static b<SubscriptionUsersJsonParser> provider() {
        return INSTANCE;
    }

}
