package app.checks;

/**
 * Null checks for values handed out by the dependency components: a null where a value is
 * required fails at once with the given message.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Returns the checked reference, so the check can wrap an expression in place.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * This and checkComponentResult behave exactly like checkNotNull; only the names differ
     * between call sites.
     */
    public static <T> T check(T reference, String message) {
        return checkNotNull(reference, message);
    }

    public static <T> T checkComponentResult(T reference, String message) {
        return checkNotNull(reference, message);
    }
}
