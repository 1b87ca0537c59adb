package app.error;

/**
 * API error of a request sent with the user's session (chat, favourites sync, token refresh).
 */
public class ApiException extends NovaJsonException {
    /**
     * Adds no state; it can also be caught as ServiceJsonException, ServiceException or
     * NovaException.
     */
    public ApiException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
