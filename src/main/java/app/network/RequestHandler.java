/*
 * Two ways to run an HttpRequest: execute returns the ApiResponse or throws, while enqueue reports
 * through a Callback.
 */
package app.network;

import app.http.HttpRequest;

import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.error.NovaException;

public interface RequestHandler {
    CommentJsonParser enqueue(HttpRequest httpRequest, Callback callback);

    ApiResponse execute(HttpRequest httpRequest) throws NovaException;
}
