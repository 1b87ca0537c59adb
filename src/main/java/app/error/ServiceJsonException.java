package app.error;

/**
 * Service error raised while reading a JSON response.
 */
public class ServiceJsonException extends ServiceException {
    /**
     * NovaJsonException and the Api exceptions below it are all caught under this name.
     */
    public ServiceJsonException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
