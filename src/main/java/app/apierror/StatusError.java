package app.apierror;

import app.api.ApiError;

/**
 * API result that carries only the status of the call.
 */
public class StatusError extends ApiError {
    /** True when the call finished with an error. */
    public boolean hasError() {
        return isError();
    }
}
