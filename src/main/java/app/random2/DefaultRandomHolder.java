/*
 * Serializable placeholder whose readResolve turns any deserialized copy back into the shared
 * RandomImpl.DEFAULT instance.
 */
package app.random2;

import java.io.Serializable;

public final class DefaultRandomHolder implements Serializable {
    public static final DefaultRandomHolder INSTANCE = new DefaultRandomHolder();

    private final Object readResolve() {
        return RandomImpl.DEFAULT;
    }
}
