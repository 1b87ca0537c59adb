/*
 * Computes the lowercase hexadecimal SHA-1 digest of a string's UTF-8 bytes, returning an empty
 * string on any failure.
 */
package com.tappx.ads;

import java.security.MessageDigest;
import java.util.Locale;

public abstract class HashUtils {

    public static String sha1Hex(String input) {
        StringBuilder result = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] inputBytes = input.getBytes("UTF-8");
            digest.update(inputBytes, 0, inputBytes.length);
            byte[] sha1hash = digest.digest();
            // Each byte becomes two uppercase hex digits, negative bytes formatted unsigned, so -1
            // gives FF.
            for (byte b : sha1hash) result.append(String.format("%02X", b));
            // A fixed locale keeps the lowercasing independent of the device language.
            return result.toString().toLowerCase(Locale.US);
        } catch (Exception e) {
            return "";
        }
    }
}
