package async;

/**
 * Receives the outcome of an asynchronous load: the result on success, the error (usually an
 * exception carrying an error code) on failure.
 */
public interface ResultCallback {
    void onFailure(Object error);

    void onSuccess(Object result);
}
