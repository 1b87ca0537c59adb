package async;

/**
 * Receives the outcome of an asynchronous load: the result on success, the error (usually an
 * exception carrying an error code) on failure. The same contract as ResultCallback2, so any
 * ResultCallback may be handed where a ResultCallback2 is taken.
 */
public interface ResultCallback extends app.callback.ResultCallback2 {
    /**
     * Called when the load fails; error may be any object, usually an exception carrying a code.
     */
    void onFailure(Object error);

    void onSuccess(Object result);
}
