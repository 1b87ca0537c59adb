package coroutines;

/**
 * The continuation of a suspended flow collection: resumed with the outcome once the collection
 * can go on.
 */
public interface SuspendCallback {
}
