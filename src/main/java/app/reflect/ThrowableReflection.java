package app.reflect;

import java.lang.reflect.Method;

/**
 * Throwable.addSuppressed looked up by reflection, for platforms where it can't be called
 * directly; null when the method does not exist.
 */
public final class ThrowableReflection {

    /**
     * Looked up once when the class loads; callers must check for null before invoking it.
     */
    public static final Method addSuppressed = find();

    private ThrowableReflection() {
    }

    private static Method find() {
        try {
            // A SecurityException during the lookup also leaves the method null.
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }
}
