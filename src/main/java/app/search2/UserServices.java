/*
 * Holds the API session, request handler and parser that UserRepository uses. The constructor
 * stores requestDispatcher in the field named preferences and userParser in the field named
 * recentUsers.
 */
package app.search2;

import app.feed3.Session;
import app.network.RequestHandler;

public final class UserServices {

    public final Session api;
    public final RequestHandler preferences;
    public final SearchParser recentUsers;

    public UserServices(Session api, RequestHandler requestDispatcher, SearchParser userParser) {
        this.api = api;
        this.preferences = requestDispatcher;
        this.recentUsers = userParser;
    }
}
