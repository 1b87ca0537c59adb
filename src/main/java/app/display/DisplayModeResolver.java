package app.display;

/**
 * Helpers for modes stored as small ints instead of enum constants. A mode value runs from 1 to the
 * number of modes; 0 stands for "no mode" (a null constant). Every lookup turns a mode into its
 * zero-based index (ordinal), which is what callers switch on and what they store in bundles and
 * preferences; a 0 mode throws NullPointerException, as dereferencing a null constant would.
 * values(n) lists the n modes of a kind, 1 to n, in declaration order.
 */
public final class DisplayModeResolver {

    private DisplayModeResolver() {
    }

    /** Zero-based index of a mode; throws NullPointerException for the null mode 0. */
    public static int ordinal(int mode) {
        // Example: mode 1 gives index 0 and mode 3 gives index 2.
        if (mode == 0) {
            throw new NullPointerException("mode is null");
        }
        return mode - 1;
    }

    /**
     * The methods below are ordinal under the names callers use, and each throws for 0 the same
     * way.
     */
    public static int resolve(int mode) {
        return ordinal(mode);
    }

    public static int toCode(int mode) {
        return ordinal(mode);
    }

    public static int codeOf(int mode) {
        return ordinal(mode);
    }

    public static int resolveMode(int mode) {
        return ordinal(mode);
    }

    public static int resolveAction(int mode) {
        return ordinal(mode);
    }

    public static int resolveStatus(int mode) {
        return ordinal(mode);
    }

    public static int toIndex(int mode) {
        return ordinal(mode);
    }

    public static int fromInt(int mode) {
        return ordinal(mode);
    }

    /** The modes 1..count of a kind with count modes. */
    public static int[] values(int count) {
        // For example, values(3) is {1, 2, 3} and values(0) is empty. A negative count throws
        // NegativeArraySizeException.
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }

    /**
     * codes and modes are values under other names.
     */
    public static int[] codes(int count) {
        return values(count);
    }

    public static int[] modes(int count) {
        return values(count);
    }
}
