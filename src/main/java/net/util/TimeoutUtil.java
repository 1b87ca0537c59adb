package net.util;

import java.io.IOException;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.internal.Util;
import okio.Source;

/** Shared constants and helpers of the HTTP layer. */
public final class TimeoutUtil {

    public static final byte[] EMPTY_BYTES = Util.EMPTY_BYTE_ARRAY;
    /**
     * Both names refer to the same shared empty array.
     */
    public static final byte[] bytes = EMPTY_BYTES;

    /** HTTP dates are always in GMT. */
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /** Host names that are IPv4 or IPv6 literals (no certificate name matching for those). */
    public static final Pattern IP_ADDRESS_PATTERN =
            Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private TimeoutUtil() {
    }

    /**
     * Reads and drops what is left of the source, giving up after the timeout. Returns true when
     * the source was read to its end, so the connection can be reused; a read error is thrown.
     */
    public static boolean discard(Source source, int timeout, TimeUnit timeUnit) throws IOException {
        // This defers entirely to okhttp's Util.skipAll, with the same timeout and return meaning.
        return Util.skipAll(source, timeout, timeUnit);
    }
}
