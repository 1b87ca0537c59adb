package enums;

/**
 * Helpers for constants kept as 1-based ints in place of enum constants (0 = null constant).
 */
public final class EnumUtils {

    private EnumUtils() {
    }

    /** The count constants of a kind, 1 to count, in declaration order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            // Example: values(3) is {1, 2, 3}; values(0) is empty; a negative count throws
            // NegativeArraySizeException.
            values[i] = i + 1;
        }
        return values;
    }

    /** Zero-based position of a constant; 0 (the null constant) throws. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("constant is null");
        }
        // Example: ordinal(3) is 2.
        return value - 1;
    }
}
