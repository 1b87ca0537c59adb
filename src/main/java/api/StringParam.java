package api;

import app.api.RequestParam;

/**
 * A text parameter of an endpoint.
 */
public class StringParam extends RequestParam {
    /**
     * A File value is still uploaded as a file, whatever the declared parameter type.
     */
    public StringParam(String name, boolean optional) {
        super(name, optional);
    }
}
