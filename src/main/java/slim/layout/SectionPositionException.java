package slim.layout;

/**
 * A row of a sectioned list has no (valid) first position of its section.
 */
public class SectionPositionException extends RuntimeException {

    /**
     * Thrown by SectionLayoutParams.getFirstPosition when the stored position is negative.
     */
    public SectionPositionException(String message) {
        super(message);
    }
}
