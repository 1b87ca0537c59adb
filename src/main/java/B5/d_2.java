package B5;

import java.util.concurrent.TimeUnit;

/**
 * Duration checks for the HTTP client settings.
 */
public final class d_2 {
    private d_2() {
    }

    /**
     * A timeout in milliseconds for the client builder; rejects negative values, values too large
     * for an int and non-zero values that round down to 0 ms.
     */
    public static int d(long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException("timeout < 0");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        // toMillis saturates at Long.MAX_VALUE instead of overflowing, so the next check still
        // rejects huge values.
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        // d(500, MICROSECONDS) rounds to 0 and throws; d(0, SECONDS) returns 0.
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException("timeout too small.");
        }
        return (int) millis;
    }
}
