package app.error;

/**
 * The common API failure (see RequestException for the code and why the family is unchecked).
 * Parsers throw it with code 3018 when a response body is not the expected JSON, and with the
 * server's status code when the response reports a failure. The more specific names below it
 * (service, server, JSON, app and failure results) are the same failure as their callers name it.
 */
public class NovaException extends RequestException {
    /**
     * Example: new NovaException(3018, jsonException) for a malformed body reports errorCode and
     * code as 3018.
     */
    public NovaException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
