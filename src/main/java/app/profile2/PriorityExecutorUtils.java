/*
 * Static helpers: two identical mappings from a media type constant (1 is Image, 2 is Video) to a
 * name, a check that throws ClassCastException for any non-null value, and an error handler keyed
 * by type.
 */
package app.profile2;

import android.util.Log;

public abstract class PriorityExecutorUtils {

    public static String mediaTypeName(int mediaTypeConstant) {
        switch (mediaTypeConstant) {
            case 1: return "Image";
            case 2: return "Video";
            // Any value other than 1 or 2, for example 0 or 3, throws NullPointerException instead
            // of returning a name.
            default: throw new NullPointerException();
        }
    }

    public static String mediaTypeLabel(int mediaTypeConstant) {
        switch (mediaTypeConstant) {
            case 1: return "Image";
            case 2: return "Video";
            default: throw new NullPointerException();
        }
    }

    public static void ensureNull(Object result) {
        if (result != null) throw new ClassCastException();
    }

    // type 2 logs the failure, type 3 rethrows it, any other type ignores it
    public static void logRequestError(Exception e, int type) {
        switch (type) {
            case 2:
                // The error is written only when the PriorityExecutor tag is loggable at ERROR
                // level.
                if (Log.isLoggable("PriorityExecutor", Log.ERROR)) Log.e("PriorityExecutor", "Request threw uncaught throwable", e);
                break;
            case 3:
                // Wraps the checked exception so callers need no throws clause.
                throw new RuntimeException(e);
        }
    }
}
