package app.api;

/**
 * A plain value parameter of an endpoint.
 */
public class ValueParam extends RequestParam {
    public ValueParam(String name, boolean optional) {
        super(name, optional);
    }
}
