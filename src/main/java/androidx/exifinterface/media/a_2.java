package androidx.exifinterface.media;

import android.os.Bundle;

/**
 * Small helpers that the app's code calls by this name (R8 placed them in this package):
 * string joining, one-argument Bundles and the stored codes of favorite log actions.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * The code stored in the favorites log ("flog") for a log action: 1 (add) is stored as 1 and
     * 2 (remove) as -1. Action 0 is the null action and throws NullPointerException.
     */
    public static int c(int action) {
        // Any action other than 0, 1 or 2 throws IllegalArgumentException instead of producing a
        // code.
        switch (action) {
            case 1:
                return 1;
            case 2:
                return -1;
            case 0:
                throw new NullPointerException("action is null");
            default:
                throw new IllegalArgumentException("Unknown action " + action);
        }
    }

    /** A Bundle holding one string argument. */
    public static Bundle g(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Joins the four parts as strings, e.g. for a toString. */
    public static String q(Object first, Object second, Object third, Object fourth) {
        // Null parts are appended as the text "null". For example, q("a", null, 1, 'b') gives
        // "anull1b".
        StringBuilder builder = new StringBuilder();
        builder.append(first).append(second).append(third).append(fourth);
        return builder.toString();
    }
}
