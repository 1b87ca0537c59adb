package A5;

/**
 * Checks of HTTP header names and values before they are stored: a is the name check, b the value
 * check (the name is only used in the message).
 */
public final class w_2 {

    private w_2() {
    }

    /** A header name must be non-empty printable ASCII without spaces (0x21 to 0x7e). */
    public static void a(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            // Space (0x20), DEL (0x7f), controls and all non-ASCII fail; e.g. "X-Id" passes, "X
            // Id" fails at 1.
            if (c <= '\u0020' || c >= '\u007f') {
                throw new IllegalArgumentException(String.format(
                        "Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    /** A header value may hold tabs and printable ASCII (0x20 to 0x7e) only. */
    public static void b(String value, String name) {
        // A null name only shows as "null" in the message; it is never checked.
        if (value == null) {
            throw new NullPointerException("value for name " + name + " == null");
        }
        // An empty value passes, since the loop never runs.
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            // Tab is the only control character allowed; "a b" passes, "a\nb" fails at index 1.
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                throw new IllegalArgumentException(String.format(
                        "Unexpected char %#04x at %d in %s value: %s", (int) c, i, name, value));
            }
        }
    }
}
