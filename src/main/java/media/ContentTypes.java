package media;

/** Names of the content types sent with analytics events. */
public final class ContentTypes {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    private ContentTypes() {
    }

    public static String nameOf(int type) {
        switch (type) {
            case IMAGE:
                return "image";
            case VIDEO:
                return "video";
            // Any other value, including 0, is sent as "unknown" rather than failing.
            default:
                return "unknown";
        }
    }
}
