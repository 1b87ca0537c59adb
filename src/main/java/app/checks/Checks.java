package app.checks;

/**
 * Argument checks: a null where a value is required fails at once with the given message.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Returns the reference unchanged, or throws NullPointerException with the message when it is
     * null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        return NullChecks.checkNotNull(reference, message);
    }
}
