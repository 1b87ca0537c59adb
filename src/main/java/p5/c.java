package p5;

import java.util.concurrent.TimeUnit;

/**
 * A duration unit (the name R8 gave it), in size order so that units compare by length; each
 * holds the TimeUnit that converts values between units.
 */
public enum c {
    /**
     * Declaration order is size order. ordinal() and compareTo follow it, so reordering the
     * constants changes every comparison.
     */
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS);

    /**
     * The TimeUnit used to convert values of this unit.
     */
    public final TimeUnit a;

    c(TimeUnit unit) {
        this.a = unit;
    }
}
