package api;

import app.api.ApiRequest;

/**
 * A call of a named endpoint; see {@link ApiRequest}.
 */
public class ApiCall extends ApiRequest {
    /**
     * Parameters are added afterwards with put, where a null value removes the name.
     */
    public ApiCall(String handlerName, int mode) {
        super(handlerName, mode);
    }
}
