package app.error;

/**
 * API error raised by a service call (e.g. preparing or uploading a video).
 */
public class ServiceException extends NovaException {
    /**
     * Parent of ServiceJsonException and, through it, of NovaJsonException and the Api exceptions.
     */
    public ServiceException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
