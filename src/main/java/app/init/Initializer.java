package app.init;

/**
 * Checks performed while a screen builds its object graph.
 */
public final class Initializer {

    private Initializer() {
    }

    /** Returns the given part of the graph, failing at once when it is missing. */
    public static <T> T ensure(T part) {
        // A missing module fails here, while the graph is built, rather than at its first use.
        if (part == null) {
            throw new NullPointerException("A required graph module is missing");
        }
        return part;
    }
}
