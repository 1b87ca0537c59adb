/*
 * Pairs the RequestHandler that executes a request with the ItemParser that turns its response
 * into items; TopItemsFetcher uses both in turn.
 */
package app.cache;

import app.feed3.ItemParser;
import app.network.RequestHandler;

public final class ItemSource {
    public final RequestHandler client;
    public final ItemParser converter;

    public ItemSource(final RequestHandler client, final ItemParser converter) {
        this.client = client;
        this.converter = converter;
    }
}
