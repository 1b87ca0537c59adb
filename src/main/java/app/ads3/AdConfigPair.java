/*
 * Holds one AdSourceParser and one ValueFactory together; AdManager.loadAdUnit reads its loader
 * from the factory and its slot from the parser.
 */
package app.ads3;

import app.values.ValueFactory;

public final class AdConfigPair {
    public final AdSourceParser parser;
    public final ValueFactory provider;

    public AdConfigPair(AdSourceParser parser, ValueFactory provider) {
        this.parser = parser;
        this.provider = provider;
    }
}
