package enums;

/** The constants of a kind kept as 1-based ints (in place of enum constants). */
public final class EnumValues {

    private EnumValues() {
    }

    /** The count constants, 1 to count, indexed by their ordinal. */
    public static int[] ordinals(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            // Example: ordinals(3) is {1, 2, 3}, so values[i] is the constant with ordinal i.
            values[i] = i + 1;
        }
        return values;
    }
}
