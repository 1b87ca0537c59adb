package app.ui;

/**
 * Text helpers for share texts.
 */
public final class Someuiutil {

    private Someuiutil() {
    }

    /**
     * A builder that starts with text followed by separator; empty when text is null or empty, so
     * callers can append the rest either way.
     */
    public static StringBuilder twoModel(String text, String separator) {
        StringBuilder builder = new StringBuilder();
        // Null and "" both give an empty builder. separator is appended only after non-empty text.
        if (text != null && text.length() > 0) {
            builder.append(text).append(separator);
        }
        return builder;
    }
}
