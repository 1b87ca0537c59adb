package sectionlayout;

/** A section list row was set up with an impossible section position. */
public class InvalidSectionException extends RuntimeException {

    /**
     * Unchecked, so layout code can throw it without declaring it.
     */
    public InvalidSectionException(String message) {
        super(message);
    }
}
