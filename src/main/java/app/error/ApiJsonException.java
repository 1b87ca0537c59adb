package app.error;

/**
 * API error raised while paging stored or fetched rooms.
 */
public class ApiJsonException extends ApiException {
    /**
     * Also an ApiException, so handlers for session API errors catch it.
     */
    public ApiJsonException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
