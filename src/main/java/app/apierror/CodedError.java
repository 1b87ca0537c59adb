package app.apierror;

import app.api.ApiError;

/**
 * An API result type of the upload flow; callers look only at its code (e.g. 4001).
 */
public class CodedError extends ApiError {
}
