package app.error;

/**
 * Server error raised while parsing comment responses.
 */
public class ServerException extends NovaException {
    /**
     * A separate branch from ServiceException: catching one never catches the other.
     */
    public ServerException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
