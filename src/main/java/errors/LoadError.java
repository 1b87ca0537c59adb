package errors;

/**
 * Why loading an item's image address failed: an error code (as sent by the API, or a local one
 * such as no connection) and the underlying exception when there is one.
 */
public class LoadError extends Exception {
    public final int code;

    public LoadError(int code, Throwable cause) {
        // The code goes into the message, so logs show it without reading the field.
        super("Load failed with code " + code, cause);
        this.code = code;
    }

    public LoadError(int code) {
        this(code, null);
    }
}
