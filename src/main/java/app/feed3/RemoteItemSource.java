/*
 * Holds the session, HTTP client, parser and converter that ItemRepository uses to build and run
 * item requests.
 */
package app.feed3;

import app.network.RequestHandler;

import app.ads2.ResponseUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemoteItemSource {
    public final Session session;
    public final RequestHandler client;
    public final ItemParser parser;
    public final ResponseUtils converter;

    public RemoteItemSource(Session session, RequestHandler client, ItemParser parser, ResponseUtils converter) {
        this.session = session;
        this.client = client;
        this.parser = parser;
        this.converter = converter;
    }

    public static void stampFetchTime(ArrayList<Item> items) {
        // One timestamp is read for the whole batch, so every item in it expires from ItemCache at
        // the same time.
        long now = System.currentTimeMillis();
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            item.fetchedAt = now;
        }
    }
}
