/*
 * Keeps a Config and a PlaceholderStub in final fields with no accessors, and carries the Marker
 * type.
 */
package com.tappx.ads;

public class ConfigHolder implements Marker {

    private final Config config;
    private final PlaceholderStub settings;

    public ConfigHolder(Config config, PlaceholderStub settings) {
        this.config = config;
        this.settings = settings;
    }
}
