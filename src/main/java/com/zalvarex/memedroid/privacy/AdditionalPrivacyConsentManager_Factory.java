/*
 * Dagger factory singleton whose get and createInstance build a new
 * AdditionalPrivacyConsentManager on every call, while getInstance returns the single INSTANCE
 * typed as Factory.
 */
package com.zalvarex.memedroid.privacy;

import dagger.internal.Factory;

public enum AdditionalPrivacyConsentManager_Factory implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return createInstance();
    }

    public AdditionalPrivacyConsentManager createInstance() {
        return new AdditionalPrivacyConsentManager();
    }

    public static Factory<AdditionalPrivacyConsentManager> getInstance() {
        return INSTANCE;
    }
}
