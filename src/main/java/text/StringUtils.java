package text;

/** String joining helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both parts to the builder and returns its whole content. */
    public static String buildString(StringBuilder builder, String first, String second) {
        // Content already in the builder stays in front: a builder holding "a", given "b" and "c",
        // returns "abc".
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concatThree2(String first, String second, String third) {
        return first + second + third;
    }
}
