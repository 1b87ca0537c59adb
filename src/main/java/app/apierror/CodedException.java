package app.apierror;

import app.api.ApiError;

/**
 * An API result type of the upload flow; callers look only at its code (e.g. 8002).
 */
public class CodedException extends ApiError {
}
