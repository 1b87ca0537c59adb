package com.zalvarex.memedroid.offlinestore.domain;

/**
 * When offline content is refilled, ordered from most to least restrictive about the network.
 */
public enum OfflineStoreRefillPolicy {

    /** Do not refill the store until the user manually chooses to do so. */
    MANUAL,
    /** Refill the store when the user connects to any Wi-fi network. */
    AUTO_OVER_WIFI,
    /** Refill the store whenever there is an Internet connection, even if it is not Wi-fi based. */
    AUTO;

}
