// Stand-in for the ironSource SDK (not available here): server parameters handed to a custom adapter.
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.HashMap;
import java.util.Map;

public class AdData {
    private final Map<String, Object> configuration;

    public AdData(Map<String, Object> configuration) {
        this.configuration = configuration == null ? new HashMap<String, Object>() : configuration;
    }

    /** The value under key as a string, or null when absent. */
    public String getString(String key) {
        Object value = configuration.get(key);
        return value == null ? null : value.toString();
    }
}
