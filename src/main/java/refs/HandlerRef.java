package refs;

/** Holds a handler (e.g. a MediaTaskHandler) that is shared by reference and may be replaced. */
public final class HandlerRef {
    public volatile Object target;

    public HandlerRef(Object target) {
        this.target = target;
    }
}
