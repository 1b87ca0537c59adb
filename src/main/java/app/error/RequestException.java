package app.error;

/**
 * Failure of an API call, identified by a numeric error code (e.g. 3018 for a malformed JSON body,
 * 7001 for an expired access token, 8006 for no network). The code is kept under two field names,
 * errorCode and code, because callers read either one.
 *
 * This is the root of the package's exceptions: they are all the same failure under the names
 * their callers use, so each of them can be passed where a RequestException is expected and
 * carries the code. Callers declare and catch these types under different names for the same
 * failure (a method declaring one name calls code throwing another), so the family is unchecked:
 * the compiler does not require the names to line up.
 */
public class RequestException extends RuntimeException implements NovaErrorContract {
    public final int errorCode;
    /**
     * code is always equal to errorCode. Both are final, so they can never drift apart.
     */
    public final int code;

    public RequestException(int errorCode, Throwable cause) {
        // The message reads, for example, "Error code 7001", and the cause is kept for its stack
        // trace.
        super("Error code " + errorCode, cause);
        this.errorCode = errorCode;
        this.code = errorCode;
    }

    public final boolean hasErrorCode(int expected) {
        return this.errorCode == expected;
    }

    /**
     * Same test as hasErrorCode under the other name. Both are final, so no subclass can compare
     * differently.
     */
    public final boolean hasCode(int expected) {
        return this.errorCode == expected;
    }
}
