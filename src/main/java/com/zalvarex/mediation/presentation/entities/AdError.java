/*
 * Lists ad error categories: no fill, network, developer, default and timeout.
 */
package com.zalvarex.mediation.presentation.entities;

public enum AdError {
    NO_FILL,
    NETWORK_ERROR,
    DEVELOPER_ERROR,
    DEFAULT_ERROR,
    TIMED_OUT
}
