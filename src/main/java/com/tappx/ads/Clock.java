package com.tappx.ads;

/**
 * Obtains the current time.
 */
public class Clock {

    private static final Clock INSTANCE = new Clock();

    /**
     * @return the current time.
     */
    public static long currentTime() {
        // Static access goes through one shared instance.
        return INSTANCE.now();
    }

    /**
     * This default implementation will rely on
     * {@linkplain System#currentTimeMillis()}.
     *
     * @return the current time.
     */
    public long now() {
        // Wall-clock milliseconds, which can jump when the system clock changes.
        return System.currentTimeMillis();
    }
}
