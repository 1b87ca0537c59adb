package app.error;

/**
 * API error raised while reading a JSON response; the cause is the JSONException when there is one.
 */
public class NovaJsonException extends ServiceException {
    public NovaJsonException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
