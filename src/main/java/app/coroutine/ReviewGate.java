package app.coroutine;

/**
 * Default behaviour of a single context element ({@link ContextElement}): it answers only for its
 * own key, and adding another context folds that context into this element.
 */
public final class ReviewGate {

    private ReviewGate() {
    }

    /** The element itself when its key is the one asked for, else null. */
    public static CoroutineContext elementGet(Element2 element, ContextKey key) {
        // Keys are compared by identity, not with equals.
        return element.getKey() == key ? element : null;
    }

    /**
     * Adding the empty context changes nothing; otherwise every element of context is added in
     * turn, replacing an element of the same key and keeping the interceptor outermost.
     */
    public static CoroutineContext elementPlus(Element2 element, CoroutineContext context) {
        if (context == EmptyCoroutineContext.EMPTY) {
            // Adding the empty context skips the fold and returns this element unchanged.
            return element;
        }
        // The fold starts from this element, so an element of context replaces it when the keys
        // are the same.
        return (CoroutineContext) context.fold(element, ContextFolder.PLUS);
    }

    /** Removing the element's own key leaves the empty context; any other key leaves it as is. */
    public static CoroutineContext elementMinusKey(Element2 element, ContextKey key) {
        // Any other key leaves the element as it is, the same instance.
        return element.getKey() == key ? EmptyCoroutineContext.EMPTY : element;
    }
}
