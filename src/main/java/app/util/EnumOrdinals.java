package app.util;

/**
 * Switch mapping for modes kept as 1-based ints in place of enum constants: the case number of a
 * mode is its value; 0 is the null constant and throws like dereferencing null would.
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int resolve(int mode) {
        if (mode == 0) {
            throw new NullPointerException("mode is null");
        }
        // Any nonzero value, negative or out of range, passes through unchanged.
        return mode;
    }
}
