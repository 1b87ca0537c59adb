package app.util;

/**
 * A lifecycle change of a screen or component, delivered to lifecycle listeners on the main
 * thread.
 */
public final class LifecycleEvent {
    /**
     * The values follow lifecycle order, from CREATE to DESTROY.
     */
    public static final int CREATE = 0;
    public static final int START = 1;
    public static final int RESUME = 2;
    public static final int PAUSE = 3;
    public static final int STOP = 4;
    public static final int DESTROY = 5;

    public final int type;

    /**
     * type is not checked against the constants above, so any int is accepted.
     */
    public LifecycleEvent(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LifecycleEvent(" + type + ")";
    }
}
