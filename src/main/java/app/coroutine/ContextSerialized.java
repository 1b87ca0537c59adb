package app.coroutine;

import java.io.Serializable;

/**
 * Serialized form of a combined coroutine context; rebuilt from its elements on deserialization.
 */
public final class ContextSerialized
        implements
        Serializable
{
    public final CoroutineContext[] elements;
    
    @SuppressWarnings("unused")
    private final Object readResolve() {
        // Rebuilding starts from the empty context and adds elements in array order, so later
        // elements are combined after earlier ones.
        CoroutineContext ctx = EmptyCoroutineContext.EMPTY;
        for (CoroutineContext element : elements) {
            ctx = ctx.plus(element);
        }
        return ctx;
    }
    
    /**
     * Constructor with CoroutineContext array.
     *
     * @param elements CoroutineContext array.
     */
    public ContextSerialized(CoroutineContext[] elements) {
        this.elements = elements;
    }
    
}
