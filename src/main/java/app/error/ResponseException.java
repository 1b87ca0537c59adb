package app.error;

/**
 * Request error reported by a response (e.g. a failed token refresh).
 */
public class ResponseException extends NovaException {
    /**
     * Not an ApiResponseException, so handlers catching that name miss this one.
     */
    public ResponseException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
