/*
 * Prioritization modes; RANDOM is the only value defined.
 */
package com.zalvarex.mediation.domain.entities;

public enum PrioritizationMode {
    RANDOM
}
