package app.keys;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache keys for image URIs: a hex SHA-256 digest of the URI string, so any URI gives a short key
 * that is safe as a file name.
 */
public final class KeyGenerator {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String keyFor(Uri uri) {
        // Null and an empty URI string get the same key; null never throws here.
        return keyFor(uri == null ? "" : uri.toString());
    }

    public static String keyFor(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            // Two hex characters per byte: the 32-byte digest gives a 64-character key.
            char[] out = new char[hash.length * 2];
            for (int i = 0; i < hash.length; i++) {
                // High nibble first; the mask drops sign extension, so the byte 0xAB (-85) gives
                // 'a' then 'b'.
                out[i * 2] = HEX[(hash[i] >> 4) & 0xF];
                out[i * 2 + 1] = HEX[hash[i] & 0xF];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has SHA-256.
            throw new IllegalStateException(e);
        }
    }

    /** Instance form of {@link #keyFor(Uri)}, for owners that hold a generator. */
    public String generate(Uri uri) {
        return keyFor(uri);
    }
}
