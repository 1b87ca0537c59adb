/*
 * ThreadLocal whose per-thread initial value depends on kind: 0 gives a strict GMT date formatter,
 * 1 a StringBuilder and any other kind a Random.
 */
package net.jalvovia;

import net.util.TimeoutUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalFactory extends ThreadLocal {
    public final int kind;

    public ThreadLocalFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                // SimpleDateFormat is not thread-safe, hence one per thread; the US locale keeps
                // day and month names in English.
                SimpleDateFormat tmpFormatDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Non-lenient parsing rejects out-of-range fields such as a 32nd day instead of
                // rolling them over.
                tmpFormatDateFormat.setLenient(false);
                tmpFormatDateFormat.setTimeZone(TimeoutUtil.GMT);

                return tmpFormatDateFormat;
            case 1:
                return new StringBuilder();
            default:
                return new Random();
        }
    }
}
