/*
 * Three push registration states, one of them for a registration held only locally.
 */
package com.zalvarex.gcm.domain.entities;

public enum PushRegistrationState {
    NOT_REGISTERED,
    REGISTERED,
    REGISTERED_LOCALLY_ONLY
}
