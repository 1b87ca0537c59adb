package app.error;

/**
 * API error reported in the body of a response that was received (e.g. a failed token refresh).
 */
public class ApiResponseException extends ApiException {
    /**
     * Keeps the code and cause as given; handlers of ApiException catch it too.
     */
    public ApiResponseException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
