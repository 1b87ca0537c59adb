package source;

/** A source of one dependency of the object graph. */
public interface ProviderSource {
    /**
     * Returns Object; callers cast it to the dependency's type.
     */
    Object get();
}
