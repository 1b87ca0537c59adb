package util;

/** The lower-case hexadecimal digits, indexed by value. */
public final class HexChars {
    /**
     * Index with a value from 0 to 15. For example, DIGITS[10] is 'a'.
     */
    public static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexChars() {
    }
}
