package app.moderation;

import app.feed3.ItemParser;
import app.network.RequestHandler;

/**
 * Transport of the moderation calls: the HTTP client and the parser of the items it returns.
 */
public final class ModerationClient {
    /**
     * ModerationApi reads both fields directly on every call.
     */
    public final RequestHandler client;
    public final ItemParser parser;

    public ModerationClient(RequestHandler client, ItemParser parser) {
        this.client = client;
        this.parser = parser;
    }
}
