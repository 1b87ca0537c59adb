/*
 * Holds the request client, comment JSON parser and item parser that a fetcher uses together, each
 * set once in the constructor.
 */
package app.subscription;

import app.comments.CommentJsonParser;
import app.feed3.ItemParser;
import app.network.RequestHandler;

public final class ApiSession {
   public final RequestHandler client;
   public final CommentJsonParser settings;
   public final ItemParser parser;

   public ApiSession(RequestHandler client, CommentJsonParser settings, ItemParser parser) {
      this.client = client;
      this.settings = settings;
      this.parser = parser;
   }
}
