package slim.layout;

/** A walk or layout order that the code doesn't know (an enum value added without handling). */
public class UnknownOrderException extends RuntimeException {

    /**
     * Default message, for callers with nothing more specific to report.
     */
    public UnknownOrderException() {
        super("Unknown order");
    }

    public UnknownOrderException(String message) {
        super(message);
    }
}
