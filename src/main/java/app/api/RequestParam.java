package app.api;

/**
 * A parameter an endpoint declares. The client checks declared parameters before dispatch:
 * when the parameter is not {@code optional} and the request lacks the value, the call fails with
 * 3101.
 */
public class RequestParam {
    public final String name;
    public final boolean optional;

    public RequestParam(String name, boolean optional) {
        this.name = name;
        this.optional = optional;
    }

    /** True for parameters sent as a file part of a multipart body. */
    public boolean isFile() {
        return false;
    }
}
