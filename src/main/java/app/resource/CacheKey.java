/*
 * Contract for an object to feed its own contents into a MessageDigest.
 */
package app.resource;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface CacheKey {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
