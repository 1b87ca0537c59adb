/*
 * Receives the outcome of RequestHandler.enqueue: onSuccess2 with the response, or onFailure with
 * the NovaException.
 */
package app.network;

import app.http.HttpRequest;

import app.comments3.ApiResponse;
import app.error.NovaException;

public interface Callback {
    void onSuccess2(HttpRequest httpRequest, ApiResponse apiResponse);

    void onFailure(HttpRequest httpRequest, NovaException novaException);
}
