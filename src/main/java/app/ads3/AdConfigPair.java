package app.ads3;

import app.config.ConfigProvider;

/**
 * Pairs the parser for ad source JSON with the provider that loads the ad configuration.
 */
public final class AdConfigPair {
    public final AdSourceParser parser;
    public final ConfigProvider provider;

    public AdConfigPair(AdSourceParser parser, ConfigProvider provider) {
        this.parser = parser;
        this.provider = provider;
    }
}
