package app.ui2;

/**
 * Holds the app-wide {@link AlarmScheduler}, created lazily by its first user under {@link #lock}.
 */
public final class AlarmSchedulerHolder {
    public static final Object lock = new Object();
    /**
     * Volatile, so a reader that skips lock still sees a fully built instance.
     */
    public static volatile AlarmScheduler instance;

    private AlarmSchedulerHolder() {
    }
}
