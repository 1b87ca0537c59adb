package hashing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Message digests as lowercase hex strings. */
public final class HashUtils {

    private HashUtils() {
    }

    /** The digest of value's UTF-8 bytes with algorithm (e.g. "SHA-256"), as lowercase hex. */
    public static String hash(String value, String algorithm) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name is turned into an unchecked caller error.
            throw new IllegalArgumentException("Unknown digest " + algorithm, e);
        }
        // A null value throws a NullPointerException here.
        byte[] bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops sign extension, so (byte) 0xF0 >> 4 is -1, and masking gives 15,
            // written as "f". Each byte gives two chars, so SHA-256 gives 64.
            hex.append(Character.forDigit((b >> 4) & 0xF, 16));
            hex.append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
