package app.errors3;

import android.util.Base64;

/**
 * Base64 decoding of byte data; malformed input is reported as a MessageException.
 */
public final class Codec {
    private Codec() {
    }

    /** Decodes the first length bytes of input (standard Base64, line breaks allowed). */
    public static byte[] decode(byte[] input, int length) throws MessageException {
        try {
            // Base64 reports bad input with IllegalArgumentException; it is turned into a
            // MessageException so callers handle a single type.
            return Base64.decode(input, 0, length, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new MessageException("Bad base-64: " + e.getMessage());
        }
    }
}
