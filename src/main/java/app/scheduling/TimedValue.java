package app.scheduling;

/**
 * Mutable value paired with a timestamp.
 */
public final class TimedValue {

    public Object value;

    public long timestamp;
}
