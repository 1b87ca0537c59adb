package app.error;

/**
 * Failed load result whose error code callers turn into a message.
 */
public class CodedFailure extends Failure {
    /**
     * Also a Failure, so dispatchers expecting Failure accept it unchanged.
     */
    public CodedFailure(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
