package app.error;

/**
 * Error delivered to page-load and query listeners.
 */
public class AppException extends NovaException {
    /**
     * Only renames NovaException; the code is read from errorCode or code.
     */
    public AppException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
