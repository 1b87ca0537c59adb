package protocol;

/** HTTP/1.x versions as they appear in a status line. */
public enum HttpVersion {
    HTTP_1_0("HTTP/1.0"),
    HTTP_1_1("HTTP/1.1");

    private final String text;

    HttpVersion(String text) {
        this.text = text;
    }

    /** The version for a status-line prefix such as "HTTP/1.1", or null when unknown. */
    public static HttpVersion parse(String text) {
        for (HttpVersion version : values()) {
            // Matching ignores case, so "http/1.1" is accepted. A null or unlisted text such as
            // "HTTP/2" returns null.
            if (version.text.equalsIgnoreCase(text)) {
                return version;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return text;
    }
}
