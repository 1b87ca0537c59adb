package app.outcome;

/**
 * Receives the value of an operation that completed successfully.
 */
public interface SuccessListener<T> {

    /**
     * Called only on success; failures reach their handler another way.
     */
    void onSuccess(T result);
}
