package app.api;

/**
 * A parameter an endpoint declares. The client checks declared parameters before dispatch:
 * when {@code required} is false and the request lacks the value, the call fails with 3101.
 * (The flag keeps the sense the client gives it: false means the value must be present.)
 */
public class RequestParam {
    public final String name;
    public final boolean required;

    public RequestParam(String name, boolean required) {
        this.name = name;
        this.required = required;
    }

    /** True for parameters sent as a file part of a multipart body. */
    public boolean isFile() {
        return false;
    }
}
