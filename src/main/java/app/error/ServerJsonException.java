package app.error;

/**
 * Server error reported by the status of a JSON response, or raised by a malformed one.
 */
public class ServerJsonException extends ServerException {
    /**
     * Caught by ServerException handlers, but never by ServiceJsonException ones.
     */
    public ServerJsonException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
