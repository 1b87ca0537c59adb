package time;

/** The clock a store reads "now" from (replaceable in tests). */
public interface TimeSource {
    long currentTimeMillis();

    /** The system clock. */
    TimeSource SYSTEM = new TimeSource() {
        @Override
        public long currentTimeMillis() {
            // Wall-clock time, which jumps when the device clock is changed.
            return System.currentTimeMillis();
        }
    };
}
