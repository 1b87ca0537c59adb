/*
 * Shared base for the response types here; it adds nothing to ApiError.
 */
package app.api.response;

import app.api.ApiError;

public abstract class ApiResponse2 extends ApiError {
}
