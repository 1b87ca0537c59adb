package app.error;

/**
 * API error raised while reading a JSON response; the cause is the JSONException when there is one.
 * The same failure as ServiceJsonException, the name the dispatch runnables cast it to.
 */
public class NovaJsonException extends ServiceJsonException {
    /**
     * Catchable under every name up to RequestException; it adds nothing beyond the code.
     */
    public NovaJsonException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
