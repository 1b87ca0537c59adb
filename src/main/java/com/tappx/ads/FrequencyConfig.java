/*
 * Serializable pair of an item list and a Frequency value, one of ALWAYS, ONCE, TWICE or NEVER.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.List;

public class FrequencyConfig implements Serializable {
    public FrequencyConfig(List items, Frequency frequency) {
        this.items = items;
        this.frequency = frequency;
    }

    /**
     * Serializing needs the list and its elements to be serializable too.
     */
    private List items;
    private Frequency frequency;

    public List getItems() {
        return items;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public enum Frequency {
        ALWAYS, ONCE, TWICE, NEVER
    }
}
