package app.error;

/**
 * Failed load result, delivered to result dispatchers as the error value.
 */
public class Failure extends NovaException {
    /**
     * Unchecked like its parents, so it is delivered without throws declarations.
     */
    public Failure(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
