package app.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of an API call: the server "stat" code (0 = success) or a local error code
 * (8000 transport failure, 8006 no connection, 3018 unreadable JSON, 3100 unknown handler,
 * 3101 missing parameter, 7001/3007/3008 rejected token, 7004 not signed in, ...).
 *
 * Subclasses add the fields of a concrete response and read them in one of the parse hooks
 * (parse, parseBody, parseJson, setAppCode), each of which calls its super version first.
 * The hooks form one chain, so overriding any single one of them works.
 *
 * The code is kept in two fields, code and errorCode, because callers read and write either name.
 * The class itself always writes both; the query methods prefer errorCode when it has been set.
 */
public class ApiError {
    /** Value of both code fields before the call has produced an outcome. */
    public static final int UNSET = -1;

    public int code = UNSET;
    /**
     * While errorCode is UNSET, getCode falls back to code, which callers may write directly.
     */
    public int errorCode = UNSET;

    public ApiError() {
    }

    /** The effective code: errorCode when it has been set, else code. */
    public int getCode() {
        // If a caller writes code alone after setCode, errorCode still wins, so writers should use
        // setCode or set both fields.
        return this.errorCode != UNSET ? this.errorCode : this.code;
    }

    /** Sets both code fields. */
    public void setCode(int code) {
        this.code = code;
        this.errorCode = code;
    }

    // --- parse chain: parse -> parseBody -> parseJson -> setAppCode ---

    /** Entry point used by the request handlers once the body is read as JSON. */
    public void parse(JSONObject json) throws JSONException {
        // Subclass hooks call super first, so stat is set before their own fields are read.
        parseBody(json);
    }

    public void parseBody(JSONObject json) throws JSONException {
        parseJson(json);
    }

    public void parseJson(JSONObject json) throws JSONException {
        setAppCode(json);
    }

    /** Reads the "stat" field; a missing or non-integer stat throws JSONException. */
    public void setAppCode(JSONObject json) throws JSONException {
        // Android's org.json getInt also accepts a numeric string, so a stat of "0" counts as 0.
        setCode(json.getInt("stat"));
    }

    // --- queries ---

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public boolean isAvailable() {
        return isSuccess();
    }

    public boolean isValid() {
        return isSuccess();
    }

    /** True once the call has failed (an outcome other than success is known). */
    public boolean isError() {
        int c = getCode();
        // UNSET is neither success nor error: before an outcome exists, isSuccess and isError are
        // both false.
        return c != UNSET && c != 0;
    }

    public boolean hasErrorCode(int expected) {
        return getCode() == expected;
    }

    public boolean matchesCode(int expected) {
        return getCode() == expected;
    }

    /** Transport failure or no connection. */
    public boolean isNetworkError() {
        int c = getCode();
        // 3018 (unreadable JSON) is not counted here; it falls under isServerError.
        return c == 8000 || c == 8006;
    }

    /** Errors of the 3xxx range come from the request layer or an unreadable server answer. */
    public boolean isServerError() {
        return isInCategory(3000);
    }

    /** True when the code lies in the thousand starting at category, e.g. 7000 covers 7000-7999. */
    public boolean isInCategory(int category) {
        int c = getCode();
        // The upper bound is exclusive: isInCategory(3000) holds for 3018 but not for 4000.
        return c >= category && c < category + 1000;
    }

    /** The access token was rejected. */
    public boolean needsLogin() {
        int c = getCode();
        // The codes are listed one by one because 3007 and 3008 lie outside the 7xxx range of
        // 7001.
        return c == 7001 || c == 3007 || c == 3008;
    }

    /** After a failed token refresh: the user has to sign in again. */
    public boolean needsRelogin() {
        // Uses the same codes as needsLogin.
        return needsLogin();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + getCode() + "}";
    }
}
