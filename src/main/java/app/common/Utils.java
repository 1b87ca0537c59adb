package app.common;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Helpers for listener bookkeeping done on the main thread.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * A copy of the collection, so callers can iterate it while listeners add or remove
     * themselves. Null elements are left out.
     */
    public static ArrayList snapshot(Collection collection) {
        // Sized to the input; skipped nulls can leave the result shorter.
        ArrayList result = new ArrayList(collection.size());
        for (Object item : collection) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /** Throws unless called on the main thread. */
    public static void assertMainThread() {
        // Compares loopers, so a background thread that has its own looper also fails.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
