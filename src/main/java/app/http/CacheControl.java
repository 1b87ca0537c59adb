package app.http;

import net.client.Headers;

/**
 * The cache directives of a request or response, read from its "Cache-Control" (and "Pragma")
 * headers. Second values are -1 when the directive is absent.
 */
public final class CacheControl {

    public boolean noCache;
    public boolean noStore;
    public int maxAge = -1;
    public int sMaxAge = -1;
    public boolean isPrivate;
    public boolean isPublic;
    public boolean mustRevalidate;
    public int maxStale = -1;
    public int minFresh = -1;
    public boolean onlyIfCached;
    public boolean noTransform;
    public boolean immutable;

    public CacheControl() {
    }

    /** Reads every Cache-Control and Pragma header; a directive may appear in any of them. */
    public static CacheControl parse(Headers headers) {
        CacheControl result = new CacheControl();
        // A null header set gives an instance with every default: false flags and -1 seconds.
        if (headers == null) {
            return result;
        }
        for (int i = 0, size = headers.size(); i < size; i++) {
            String name = headers.name(i);
            // Header names match in any case. Values apply in header order, so a later max-age
            // overwrites an earlier one.
            if (!"Cache-Control".equalsIgnoreCase(name) && !"Pragma".equalsIgnoreCase(name)) {
                continue;
            }
            result.parseValue(headers.value(i));
        }
        return result;
    }

    /** Reads one header value such as {@code no-cache, max-age=60, private="x-token"}. */
    void parseValue(String value) {
        if (value == null) {
            return;
        }
        int pos = 0;
        // For "no-cache, max-age=60" the first pass stops at the comma with directive "no-cache"
        // and no parameter. The second pass trims " max-age" and reads "60" up to the end of the
        // string.
        while (pos < value.length()) {
            int tokenStart = pos;
            pos = skipUntil(value, pos, "=,;");
            String directive = value.substring(tokenStart, pos).trim();
            String parameter = null;
            // A directive not followed by '=' keeps a null parameter, which apply takes as a bare
            // directive.
            if (pos < value.length() && value.charAt(pos) == '=') {
                pos++;
                pos = skipWhitespace(value, pos);
                if (pos < value.length() && value.charAt(pos) == '"') {
                    // Quoted parameter: runs to the closing quote.
                    pos++;
                    int parameterStart = pos;
                    pos = skipUntil(value, pos, "\"");
                    parameter = value.substring(parameterStart, pos);
                    // Steps past the closing quote. With no closing quote, pos is already at the
                    // end and the loop stops.
                    pos++;
                } else {
                    int parameterStart = pos;
                    pos = skipUntil(value, pos, ",;");
                    parameter = value.substring(parameterStart, pos).trim();
                }
            }
            // Step over the separator.
            pos++;
            // Unknown directives fall through apply and change nothing.
            apply(directive, parameter);
        }
    }

    private void apply(String directive, String parameter) {
        if ("no-cache".equalsIgnoreCase(directive)) {
            this.noCache = true;
        } else if ("no-store".equalsIgnoreCase(directive)) {
            this.noStore = true;
        } else if ("max-age".equalsIgnoreCase(directive)) {
            // A bare or unreadable max-age leaves -1, the same as absent.
            this.maxAge = parseSeconds(parameter, -1);
        } else if ("s-maxage".equalsIgnoreCase(directive)) {
            this.sMaxAge = parseSeconds(parameter, -1);
        } else if ("private".equalsIgnoreCase(directive)) {
            this.isPrivate = true;
        } else if ("public".equalsIgnoreCase(directive)) {
            this.isPublic = true;
        } else if ("must-revalidate".equalsIgnoreCase(directive)) {
            this.mustRevalidate = true;
        } else if ("max-stale".equalsIgnoreCase(directive)) {
            // A bare max-stale accepts a response of any staleness.
            this.maxStale = parseSeconds(parameter, Integer.MAX_VALUE);
        } else if ("min-fresh".equalsIgnoreCase(directive)) {
            this.minFresh = parseSeconds(parameter, -1);
        } else if ("only-if-cached".equalsIgnoreCase(directive)) {
            this.onlyIfCached = true;
        } else if ("no-transform".equalsIgnoreCase(directive)) {
            this.noTransform = true;
        } else if ("immutable".equalsIgnoreCase(directive)) {
            this.immutable = true;
        }
    }

    /** Seconds of a directive; values beyond int are clamped, anything unreadable gives the default. */
    static int parseSeconds(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Parsing as long lets "99999999999" be clamped rather than rejected. Text such as
            // "abc" or "1.5" throws and falls back to the default.
            long seconds = Long.parseLong(value);
            if (seconds > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            // A negative value such as "-5" becomes 0.
            return seconds < 0 ? 0 : (int) seconds;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static int skipUntil(String input, int pos, String characters) {
        for (; pos < input.length(); pos++) {
            // Returns the index of the first character found in the set, or the length when none
            // is found.
            if (characters.indexOf(input.charAt(pos)) != -1) {
                break;
            }
        }
        return pos;
    }

    private static int skipWhitespace(String input, int pos) {
        for (; pos < input.length(); pos++) {
            char c = input.charAt(pos);
            // Only spaces and tabs count as whitespace here.
            if (c != ' ' && c != '\t') {
                break;
            }
        }
        return pos;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (this.noCache) result.append("no-cache, ");
        if (this.noStore) result.append("no-store, ");
        if (this.maxAge != -1) result.append("max-age=").append(this.maxAge).append(", ");
        if (this.sMaxAge != -1) result.append("s-maxage=").append(this.sMaxAge).append(", ");
        if (this.isPrivate) result.append("private, ");
        if (this.isPublic) result.append("public, ");
        if (this.mustRevalidate) result.append("must-revalidate, ");
        if (this.maxStale != -1) result.append("max-stale=").append(this.maxStale).append(", ");
        if (this.minFresh != -1) result.append("min-fresh=").append(this.minFresh).append(", ");
        if (this.onlyIfCached) result.append("only-if-cached, ");
        if (this.noTransform) result.append("no-transform, ");
        if (this.immutable) result.append("immutable, ");
        // With no directive set, the result is the empty string rather than an out-of-range
        // truncation.
        if (result.length() == 0) {
            return "";
        }
        // Drops the trailing ", ", so noCache with maxAge 60 prints "no-cache, max-age=60".
        result.setLength(result.length() - 2);
        return result.toString();
    }
}
