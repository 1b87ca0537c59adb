package app.search2;

import app.feed3.Session;
import app.network.RequestHandler;

/**
 * Groups the services used by {@link TagRepository}:
 * the API session, the request handler and the response parser.
 */
public final class TagServices {

    public final Session api;
    public final RequestHandler preferences;
    public final SearchParser recentUsers;

    public TagServices(Session api, RequestHandler preferences, SearchParser recentUsers) {
        this.api = api;
        this.preferences = preferences;
        this.recentUsers = recentUsers;
    }
}
