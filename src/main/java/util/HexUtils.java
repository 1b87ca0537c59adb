/*
 * Turns each byte into two lower-case hex digits, high nibble first, so the result is twice as
 * long as the input.
 */
package util;

/** Lower-case hexadecimal encoding. */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask turns the signed byte into 0..255 (byte -1 becomes 255 and gives "ff");
            // without it, v >>> 4 on a negative value would index past the table.
            int v = bytes[i] & 0xFF;
            out[i * 2] = DIGITS[v >>> 4];
            out[i * 2 + 1] = DIGITS[v & 0x0F];
        }
        return new String(out);
    }
}
